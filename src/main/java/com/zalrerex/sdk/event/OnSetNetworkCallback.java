/*
 * Told whether a network switch succeeded, or the error message if not.
 */
package com.zalrerex.sdk.event;

public interface OnSetNetworkCallback {
    void onSwitchSuccess();

    void onSwitchError(String msg);
}
