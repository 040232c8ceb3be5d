package com.zalrerex.common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Hides the status bar in full screen and shows it again otherwise.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null) return;
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
