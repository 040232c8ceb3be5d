/*
 * Receives the available network choices as a NetWorkEntity, or an error message.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.NetWorkEntity;

public interface OnGetNetworkChoicesCallback {
    void onGetChoicesSuccess(NetWorkEntity netWorkEntity);

    void onGetChoicesError(String msg);
}
