/*
 * One process-wide instance posts hide on the main looper. Each reset removes the pending hide
 * before posting it again, so at most one is pending and it fires HIDE_DELAY after the last reset.
 * The listener is checked only when hide runs, so a listener cleared before then hears nothing.
 */
package com.rn.zalrerex.commonui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The timer that hides the playback bars: the listener hears hideBar once HIDE_DELAY has passed
 * since the timer was last started or reset.
 */
public class AutoHideBarUtil {
    public static final long HIDE_DELAY = 5000;
    private static AutoHideBarUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> {
        if (this.listener != null) {
            this.listener.hideBar();
        }
    };
    private OnHideBarListener listener;

    public static synchronized AutoHideBarUtil getInstance() {
        if (instance == null) {
            instance = new AutoHideBarUtil();
        }
        return instance;
    }

    public void setOnHideBarListener(OnHideBarListener listener) {
        this.listener = listener;
        // Clearing the listener also cancels any pending hide.
        if (listener == null) {
            endHideTimer();
        }
    }

    public void startHideTimer() {
        // Starting is the same as resetting: a new full delay begins.
        resetHideTimer();
    }

    public void resetHideTimer() {
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, HIDE_DELAY);
    }

    public void endHideTimer() {
        handler.removeCallbacks(hide);
    }

    public interface OnHideBarListener {
        void hideBar();
    }
}
