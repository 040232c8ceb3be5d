package com.zalrerex.sdk.module;

import java.util.ArrayList;

/**
 * The lines a playback can be played from.
 */
public class NetWorkEntity {

    private ArrayList<CDNItem> cdnItems;

    public NetWorkEntity(ArrayList<CDNItem> cdnItems) {
        this.cdnItems = cdnItems;
    }

    public ArrayList<CDNItem> getCdnItems() {
        return cdnItems;
    }
}
