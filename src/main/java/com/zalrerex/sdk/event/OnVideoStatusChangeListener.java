package com.zalrerex.sdk.event;

/**
 * Status: 1 paused, 2 playing, 3 ended, 4 a message to show, 5 stopped.
 */
public interface OnVideoStatusChangeListener {
    void onVideoStatusChange(int currentStatus, String message);
}
