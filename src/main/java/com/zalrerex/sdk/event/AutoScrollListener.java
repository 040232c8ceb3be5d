package com.zalrerex.sdk.event;

/**
 * Told, as playback moves, the index of the item that is playing.
 */
public interface AutoScrollListener {
    void scrollToItem(int index);
}
