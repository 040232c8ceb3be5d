package com.zalrerex.sdk.module;

/**
 * One playback of an album, parsed from JSON by Gson, with the token that plays it.
 */
public class AlbumItemEntity {

    private String token;
    private String title;

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }
}
