package com.zalrerex.sdk.module;

import java.util.ArrayList;

/**
 * A playback line, parsed from JSON by Gson: its source name, whether it is the one in use, and
 * its operators.
 */
public class CDNItem {

    private String sourceName;
    private boolean selected;
    private ArrayList<NetItem> operators;

    public String getSourceName() {
        return sourceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<NetItem> getOperators() {
        return operators;
    }
}
