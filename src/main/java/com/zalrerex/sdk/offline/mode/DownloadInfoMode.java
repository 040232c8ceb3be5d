package com.zalrerex.sdk.offline.mode;

/**
 * The state of a playback download: 1 downloading (finishSize of totalSize bytes), 5 finished.
 */
public class DownloadInfoMode {
    public int state;
    public long finishSize;
    public long totalSize;

    public DownloadInfoMode(int state, long finishSize, long totalSize) {
        this.state = state;
        this.finishSize = finishSize;
        this.totalSize = totalSize;
    }
}
