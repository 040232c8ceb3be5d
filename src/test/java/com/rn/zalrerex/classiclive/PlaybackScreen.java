/*
 * Opens MainActivity as the app does for playback and gives the tests clock and touch helpers
 * around it. open() builds the intent, starts the activity through an ActivityController and waits
 * for the engine. The controller and activity fields stay set until close() destroys the activity,
 * and the @After hook closes any screen a test left open. Time moves only through the main looper:
 * idle() runs the tasks already due, and play() moves the clock forward and runs what falls due.
 */
package com.rn.zalrerex.classiclive;

import static com.rn.zalrerex.TestPlayback.await;
import static com.rn.zalrerex.TestPlayback.write;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvodor.MainActivity;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.offline.PlaybackDownloader;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Opens the playback screen as the app does: MainActivity with a token and an id. */
public abstract class PlaybackScreen {
    /**
     * Each test's playback JSON files live in a temporary folder that is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @After
    public void closeScreen() {
        // close() clears controller, so a screen the test already closed is not destroyed twice.
        if (controller != null) close();
    }

    protected String playback(String name, String json) throws Exception {
        // The path of the written file is what the screen takes as its token.
        return write(folder.getRoot(), name, json);
    }

    /** Starts MainActivity on token and id and waits until the engine plays. */
    protected MainActivity open(String token, String id) throws Exception {
        // userId 7 and a user name go into every intent, so whatever the screen records carries
        // them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("token", token).putExtra("id", id).putExtra("userId", 7L).putExtra("userName", "Tom");
        // the downloader, a singleton, would keep an earlier test's application
        PlaybackDownloader.getInstance().init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // An empty token can't reach status 2, so the wait is skipped and the test gets to see the
        // failure.
        if (!token.isEmpty()) await(() -> HtSdk.getInstance().getVideoCurrentStatus() == 2);
        idle();
        return activity;
    }

    protected void close() {
        // Pause and stop run before destroy, in lifecycle order as on a device.
        controller.pause().stop().destroy();
        controller = null;
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void play(int millis) {
        // Advances the paused looper clock by millis and runs each task that falls due, which is
        // how playback time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shows(int imageViewId, int drawableId) {
        Drawable drawable = ((ImageView) view(imageViewId)).getDrawable();
        // Drawables loaded from one resource share a constant state, so comparing it tells which
        // icon the image view holds.
        return drawable.getConstantState() == activity.getDrawable(drawableId).getConstantState();
    }

    protected static void touch(View view, int action, float x, float y, long downTime) {
        // The event time is now and the down time is passed in, so every event of one gesture
        // shares the same down time.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A drag from (x0, y0) to (x1, y1) in steps. */
    protected static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x0, y0, down);
        // Five moves 20 ms apart, each a fifth further along the line, for example from x 10 to 60
        // the moves land at 20, 30, 40, 50 and 60; the up follows at the end point.
        for (int i = 1; i <= 5; i++) {
            play(20);
            touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, down);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y1, down);
    }
}
