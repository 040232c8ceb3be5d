package com.zalrerex.sdk.consts;

/**
 * The mode the SDK is started in.
 */
public enum TFMode {
    PLAYBACK_NORMAL
}
