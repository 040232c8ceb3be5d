package com.zalrerex.sdk.event;

/**
 * A live-class listener that ILiveSdk declares; nothing in this app calls it.
 */
public interface HtDispatchRollAnnounceListener {
}
