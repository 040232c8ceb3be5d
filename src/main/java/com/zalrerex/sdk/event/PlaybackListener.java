/*
 * Told whether playback initialization succeeded, or given the failure message.
 */
package com.zalrerex.sdk.event;

public interface PlaybackListener {
    void initSuccess();

    void onInitFail(String msg);
}
