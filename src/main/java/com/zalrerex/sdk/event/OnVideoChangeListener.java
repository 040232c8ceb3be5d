package com.zalrerex.sdk.event;

/**
 * The camera video of a playback: shown, hidden, started, stopped (mode 0: no camera video).
 */
public interface OnVideoChangeListener {
    void onVideoStop(int mode);

    void onCameraShow();

    void onCameraHide();

    void onVideoModeChanging(int currentMode, int nextMode);

    void onVideoModeChanged();

    void onVideoStart(int mode);
}
