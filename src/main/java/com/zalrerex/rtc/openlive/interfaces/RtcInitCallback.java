package com.zalrerex.rtc.openlive.interfaces;

/**
 * Told whether the RTC engine was created and configured, or why not.
 */
public interface RtcInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
