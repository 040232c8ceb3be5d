package com.zalrerex.sdk.event;

/**
 * Told the play position, in seconds, as playback moves.
 */
public interface OnUpdatePlayTimeListener {
    void onUpdatePlayTime(int playTime);
}
