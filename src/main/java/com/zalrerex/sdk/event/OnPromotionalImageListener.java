package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PopupItem;

import java.util.List;

/**
 * Told of the live class's promotional popups: dispatch, list change and remove on the main
 * thread; click on the socket's thread.
 */
public interface OnPromotionalImageListener {
    void onPromotionalImageDispatch(PopupItem item);

    void onPromotionalImageListChange(List<PopupItem> items);

    void onPromotionalImageRemove(PopupItem item);

    void onPromotionalImageClick(int type, PopupItem item);
}
