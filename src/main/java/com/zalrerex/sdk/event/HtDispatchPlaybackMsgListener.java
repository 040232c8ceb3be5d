package com.zalrerex.sdk.event;

/**
 * Told when a page of playback messages is loaded (the index to show) or could not be.
 */
public interface HtDispatchPlaybackMsgListener {
    void getPlaybackMsgSuccess(int index);

    void getPlaybackMsgFail(String msg);
}
