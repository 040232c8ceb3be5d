package com.zalrerex.sdk.module;

/**
 * A chapter of a playback, parsed from JSON by Gson: the page it shows, its name, the play second
 * it starts at and its thumbnail.
 */
public class ChapterEntity {

    private String page;
    private String course;
    private int time;
    private String thumb;

    public String getPage() {
        return page;
    }

    public String getCourse() {
        return course;
    }

    public int getTime() {
        return time;
    }

    public String getThumb() {
        return thumb;
    }
}
