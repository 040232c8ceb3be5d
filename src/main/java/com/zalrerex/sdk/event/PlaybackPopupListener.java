package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.PopupItem;

/**
 * Told of each playback popup as playback reaches it.
 */
public interface PlaybackPopupListener {
    void onPopupData(PopupItem popupItem);
}
