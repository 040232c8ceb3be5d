/*
 * Runs the app under Robolectric as a preview. It builds an activity from system properties, lets
 * the main looper run, then draws the window into one bitmap. A dialog that is still showing is
 * drawn on top, centred over a dimmed copy of the window. Visible text of both trees is written to
 * standard output.
 */
package com.renvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on the Robolectric host (see README): the manifest's launcher activity, or
 * MainActivity when -Dtoken is given (with -Did, -DserverTimeDiff, -DuserId, -DuserName,
 * -DisShowSplash). Settles the main looper for -Dsettle ms, saves target/screen.png and prints
 * the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Activity activity;
        // The token property alone selects MainActivity. Missing id, userId and userName values
        // are passed as empty strings. serverTimeDiff defaults to 0, and isShowSplash is true only
        // when the property reads "true", ignoring case.
        if (System.getProperty("token") != null) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
            for (String key : new String[]{"token", "id", "userId", "userName"}) {
                intent.putExtra(key, System.getProperty(key, ""));
            }
            intent.putExtra("serverTimeDiff", Long.getLong("serverTimeDiff", 0L));
            intent.putExtra("isShowSplash", Boolean.getBoolean("isShowSplash"));
            // setup takes the activity through create, start, postCreate, resume and visible
            // before anything is drawn.
            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        } else {
            activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        }
        // This advances the paused main looper's clock by settle ms (1500 by default) and runs the
        // delayed posts that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("settle", 1500L)));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, which a window that was never laid out
        // has. Math.max keeps both at 1 or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // getLatestDialog may return a dialog that has already been dismissed. Only one that is
        // still showing is drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            // An alpha of 0x80 darkens the activity image to about half. The translate then
            // centres the dialog: a 1080-wide window with an 800-wide dialog shifts it by 140.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            System.out.println("== dialog");
            printTexts(dialogRoot);
        }
        // The path is relative to the working directory. If the target folder does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE stops the walk, so none of its children are printed
        // either.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts here, buttons included. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
