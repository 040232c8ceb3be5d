package com.zalrerex.sdk.module;

/**
 * An operator of a playback line, parsed from JSON by Gson.
 */
public class NetItem {

    private String name;

    public String getName() {
        return name;
    }
}
