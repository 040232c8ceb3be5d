/*
 * One instance per process is built on the application context. The activity is held weakly, so
 * the singleton does not keep it alive. A request never changes isPortrait; the caller must report
 * the new orientation through setIsPortrait. Both the sensor check and toggleScreen compare
 * against that field.
 */
package com.rn.zalrerex.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Switches the playback activity between portrait and landscape: toggleScreen turns it, and
 * while started (and switching by rotation is on) turning the device turns it too. The activity
 * reports the change through onConfigurationChanged.
 */
public class ScreenSwitchUtils {
    private static ScreenSwitchUtils instance;

    private final Context context;
    /**
     * An empty reference makes request a no-op until start is called.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private OrientationEventListener orientationListener;
    private boolean isPortrait = true;
    private boolean isFullScreen = false;
    private boolean switchAuto = true;

    public static synchronized ScreenSwitchUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenSwitchUtils(Context context) {
        this.context = context;
    }

    public void start(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // The listener is made once and reused across stop and start. destroy drops it, so the
        // next start builds a new one.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (!switchAuto || degrees == ORIENTATION_UNKNOWN) return;
                    // Portrait covers the bands around 0 and 180 degrees, landscape the narrower
                    // bands around 90 and 270. Angles such as 50 or 130 match neither and change
                    // nothing. 100 counts as landscape.
                    boolean portrait = degrees < 45 || degrees > 315 || (degrees > 135 && degrees < 225);
                    boolean landscape = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                    // A request is made only when the reading differs from the reported
                    // orientation, so steady readings do not repeat the request.
                    if ((portrait && !isPortrait) || (landscape && isPortrait)) {
                        request(portrait);
                    }
                }
            };
        }
        orientationListener.enable();
    }

    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void isOpenSwitchAuto(boolean switchAuto) {
        this.switchAuto = switchAuto;
    }

    public void destroy() {
        stop();
        orientationListener = null;
        activity = new WeakReference<>(null);
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Turns the activity to the other orientation.
     */
    public void toggleScreen() {
        // The result rests on isPortrait, so setIsPortrait must have been called after the
        // previous change.
        request(!isPortrait);
    }

    private void request(boolean portrait) {
        Activity current = activity.get();
        if (current != null) {
            // A fixed portrait or landscape request stops the system from rotating the activity by
            // itself, leaving rotation to the sensor check above.
            current.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
