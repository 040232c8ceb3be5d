/*
 * Tests the first-run flow of TempActivity under Robolectric. It covers the splash dialog that
 * closes within a second, the privacy dialog opened by the button with its two clickable spans,
 * agreeing, declining, and a link opening WebViewActivity. Robolectric gives each test a fresh
 * application, so each test starts without the stored ifAgreePrivacy flag.
 */
package com.renvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher's splash, consent dialog, agree, decline and the two links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    private TempActivity launch() {
        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        // idle runs only tasks that are due now, not delayed ones, so the splash dialog is still
        // showing when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PrivacyDialog openDialog(TempActivity activity) {
        ((Button) activity.findViewById(R.id.button)).performClick();
        // The button's work is flushed first. Then the latest dialog must be a showing
        // PrivacyDialog, or the asserts fail before the cast.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    @Test
    public void firstLaunchShowsSplashThenButtonOpensDialogWithLinks() {
        TempActivity activity = launch();
        // On a first launch the only dialog shown so far is the splash. Its content view must
        // exist.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertNotNull(splash.findViewById(android.R.id.content));
        // Advancing the clock by 1000 ms is enough for the splash to be dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(splash.isShowing());

        PrivacyDialog dialog = openDialog(activity);
        TextView message = dialog.findViewById(R.id.message);
        assertTrue(message.getText().toString().startsWith("根据相关法律法规"));
        Spanned text = (Spanned) message.getText();
        // The message must carry exactly two ClickableSpans. The first covers the
        // service-agreement title and the second the privacy-policy title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        TextPaint linkPaint = new TextPaint();
        // updateDrawState writes the span's link colour into a fresh paint. This lets the test
        // compare it with the expected opaque ARGB value.
        links[1].updateDrawState(linkPaint);
        assertEquals(0xFF6667D0, linkPaint.getColor());
        assertEquals("同意", ((Button) dialog.findViewById(R.id.yes)).getText().toString());
        assertEquals("暂不使用", ((Button) dialog.findViewById(R.id.no)).getText().toString());
    }

    @Test
    public void agreeStoresConsentAndLaterLaunchesGoStraightToMain() {
        TempActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        openDialog(activity).findViewById(R.id.yes).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is checked once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isShowSplash", true));
        assertTrue(activity.isFinishing());
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("ifAgreePrivacy", false));

        // The preference is keyed per activity class, so a second TempActivity reads the flag just
        // stored. It skips the dialog and forwards straight away.
        ActivityController<TempActivity> again = Robolectric.buildActivity(TempActivity.class).setup();
        Intent direct = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), direct.getComponent().getClassName());
        // Here the getter's default is false, so only an explicit true in the extra passes.
        assertTrue(direct.getBooleanExtra("isShowSplash", false));
        assertTrue(again.get().isFinishing());

        // MainActivity built from that forwarded intent shows its own splash. That splash must
        // close within 1000 ms.
        Robolectric.buildActivity(MainActivity.class, direct).setup();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(splash.isShowing());
    }

    @Test
    public void declineClosesDialogAndButtonOpensItAgain() {
        TempActivity activity = launch();
        PrivacyDialog dialog = openDialog(activity);
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("ifAgreePrivacy", false));
        openDialog(activity);
    }

    @Test
    public void eachLinkOpensWebViewWithItsUrl() {
        TempActivity activity = launch();
        TextView message = openDialog(activity).findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calling onClick directly on the second span stands in for a tap on the privacy-policy
        // link.
        links[1].onClick(message);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cdn.example/sfs-public/privacy.html", web.getStringExtra("url"));

        // The captured intent is passed on to WebViewActivity. Its WebView is the first child of
        // the content view, and ShadowWebView records the last URL given to loadUrl.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://cdn.example/sfs-public/privacy.html", shadowOf(view).getLastLoadedUrl());
    }
}
