/*
 * Robolectric tests for the landscape UI pieces, each building real views inside a bare
 * AppCompatActivity and driving them with clicks, touch events or direct drawing. The speed test
 * runs one shared helper against both an attached popup and a dialog fragment, and both record
 * their picks in the shared chosen list. The chat test reads the spans of bound rows, and the
 * window test feeds multi-pointer events through TestPlayback.pointers. The last test draws a
 * progress button into a bitmap and measures a list inflated from the landscape layout. Tests idle
 * the main looper after acting, so posted layout, dismissals and adapter updates have run before
 * anything is asserted.
 */
package com.rn.zalrerex.classiclive.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.rn.zalrerex.TestPlayback.pointers;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.rn.zalrerex.R;
import com.rn.zalrerex.classiclive.adapter.LiveLandChatAdapter;
import com.rn.zalrerex.classiclive.bean.SpeedBean;
import com.rn.zalrerex.classiclive.fragment.SpeedLandDialogFragment;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.rn.zalrerex.commonui.util.URLImageSpan;
import com.rn.zalrerex.commonui.widget.DownloadProgressButton;
import com.rn.zalrerex.commonui.widget.FadingEdgeRecyclerView;
import com.zalrerex.sdk.module.ChatEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The landscape pieces: chat rows, speed pickers, the small video window, progress and list caps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandscapePiecesTest {
    private AppCompatActivity activity;
    /**
     * Collects each speed pick as "name=factor"; both pickers in the speed test append here, so
     * the list is cleared between them.
     */
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views set as content
        // later are attached and laid out.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static List<SpeedBean> speeds() {
        List<SpeedBean> speeds = new ArrayList<>();
        // Five speeds, fastest first, with only "1x" selected, so index 3 starts selected; each
        // picker gets its own list because the pickers write selection back into these beans.
        for (String s : new String[]{"2x", "1.5x", "1.25x", "1x", "0.5x"}) speeds.add(new SpeedBean(s, "1x".equals(s)));
        return speeds;
    }

    private static View row(RecyclerView list, int position) {
        // Works only for positions the RecyclerView has already laid out; for any other position
        // findViewHolderForAdapterPosition returns null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks that all five speeds show in list order with 1x preselected, then clicks one row and
     * expects exactly one report with the given text and only the clicked bean still selected.
     */
    private void assertPicked(RecyclerView list, List<SpeedBean> speeds, int position, String name) {
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2x", ((TextView) row(list, 0)).getText().toString());
        assertTrue(row(list, 3).isSelected());
        row(list, position).performClick();
        // The click's report and dismissal may be posted, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(name), chosen);
        // For position 1 this expects the flags false, true, false, false, false, so the old 1x
        // flag at index 3 must have been cleared.
        for (int i = 0; i < 5; i++) assertEquals(i == position, speeds.get(i).isSelect());
    }

    @Test
    public void speedPickersMarkTheChosenSpeedReportItAndClose() {
        TextView label = new TextView(activity);
        label.setText("1x");
        // The label is the popup's anchor, so it must be in the window and laid out before the
        // popup can place itself above it.
        activity.setContentView(label);
        shadowOf(Looper.getMainLooper()).idle();
        List<SpeedBean> speeds = speeds();
        SpeedAttachPopup popup = new SpeedAttachPopup(activity);
        popup.setSpeedData(speeds);
        // The report carries both the label and its numeric factor, so picking "1.5x" must arrive
        // as 1.5.
        popup.setOnSpeedClickListener((name, factor) -> chosen.add(name + "=" + factor));
        new XPopup.Builder(activity).atView(label).hasShadowBg(false).isCenterHorizontal(true)
                .popupPosition(PopupPosition.Top).asCustom(popup).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShow());
        assertPicked(popup.findViewById(R.id.recyclerview), speeds, 1, "1.5x=1.5");
        // Picking a speed closes the popup without any other call.
        assertFalse(popup.isShow());

        chosen.clear();
        List<SpeedBean> landSpeeds = speeds();
        SpeedLandDialogFragment panel = SpeedLandDialogFragment.newInstance();
        panel.setSpeedData(landSpeeds);
        panel.setOnSpeedClickListener((name, factor) -> chosen.add(name + "=" + factor));
        panel.show(activity.getSupportFragmentManager(), "speed");
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's list is reached through getDialog(), and picking must remove the fragment
        // so its tag no longer resolves.
        assertPicked(panel.getDialog().findViewById(R.id.recyclerview), landSpeeds, 4, "0.5x=0.5");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("speed"));
    }

    @Test
    public void landscapeChatShowsTextAndImageRows() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        LiveLandChatAdapter adapter = new LiveLandChatAdapter();
        list.setAdapter(adapter);
        Gson gson = new Gson();
        // The first message comes from a "spadmin" sender with an avatar; the second has an imgUrl
        // and an "[IMG]" message and is shown as an image row with a separate name view.
        adapter.setList(Arrays.asList(
                gson.fromJson("{\"nickname\":\"Tom\",\"role\":\"spadmin\",\"msg\":\"hi\",\"avatar\":\"a.png\"}", ChatEntity.class),
                gson.fromJson("{\"nickname\":\"Ann\",\"role\":\"user\",\"msg\":\"[IMG]x\",\"imgUrl\":\"p.png\"}", ChatEntity.class)));
        shadowOf(Looper.getMainLooper()).idle();

        Spanned text = (Spanned) ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText();
        // The content is two leading characters for the avatar, then name and message: "  Tom hi"
        // puts "Tom" at indexes 2 to 4, a space at 5 and "hi" from 6.
        assertEquals("  Tom hi", text.toString());
        URLImageSpan[] avatar = text.getSpans(0, 1, URLImageSpan.class);
        assertEquals(1, avatar.length);
        ForegroundColorSpan[] blue = text.getSpans(2, 6, ForegroundColorSpan.class);
        // The nickname colour covers indexes 2 to 5 and ends at 6, just before the message.
        assertEquals(0xFF4196EB, blue[0].getForegroundColor());
        assertEquals(6, text.getSpanEnd(blue[0]));
        MarginImageSpan[] badge = text.getSpans(0, text.length(), MarginImageSpan.class);
        // The character after the name, index 5, carries an image span instead of standing as a
        // plain space.
        assertEquals(5, text.getSpanStart(badge[0]));

        View image = row(list, 1);
        // Image rows put the nickname, with a trailing space, in their own view rather than in
        // spanned content.
        assertEquals("Ann ", ((TextView) image.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(image.findViewById(R.id.iv_image) != null);
    }

    @Test
    public void smallVideoWindowDragsPinchesAndDoubleTaps() {
        ConstraintLayout screen = new ConstraintLayout(activity);
        MoveFrameLayout window = new MoveFrameLayout(activity);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(100, 75);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftMargin = 50;
        // The window starts at 100x75 and (50, 50) inside a full-screen parent; the pinches below
        // keep this 4:3 ratio.
        params.topMargin = 50;
        screen.addView(window, params);
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // Another layout pass, so getLeft, getTop and the sizes match these params before any
        // touch arrives.
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        pointers(window, MotionEvent.ACTION_DOWN, 10, 10);
        // A rightward move of 2 * screenWidth would carry the window far off screen; the 20-pixel
        // vertical move is kept.
        pointers(window, MotionEvent.ACTION_MOVE, 10 + 2 * screenWidth, 30);
        pointers(window, MotionEvent.ACTION_UP, 10 + 2 * screenWidth, 30);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag stops with the right edge at the screen edge: left = screenWidth - 100, while
        // top goes from 50 to 70.
        assertEquals(screenWidth - 100, window.getLeft());
        assertEquals(70, window.getTop());

        // A second pointer going down, with pointer index 1 packed into the action bits as
        // multi-touch events require.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pointers(window, MotionEvent.ACTION_DOWN, 0, 0);
        // The two pointers start 50 apart (dx 30, dy 40).
        pointers(window, pointerDown, 0, 0, 30, 40);
        pointers(window, MotionEvent.ACTION_MOVE, 0, 0, 15, 20);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to distance 25 (15, 20) would halve the window, yet it stays at 100x75.
        assertEquals(100, window.getWidth());
        assertEquals(75, window.getHeight());
        pointers(window, MotionEvent.ACTION_MOVE, 0, 0, 36, 48);
        shadowOf(Looper.getMainLooper()).idle();
        // Distance 60 (36, 48) is 1.2 times the start, giving 120x90.
        assertEquals(120, window.getWidth());
        assertEquals(90, window.getHeight());
        pointers(window, MotionEvent.ACTION_MOVE, 0, 0, 3000, 4000);
        pointers(window, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 3000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        // A pinch to distance 5000, 100 times the start, is capped at the screen width, the height
        // stays three quarters of it, and the window shifts to left 0 to fit.
        assertEquals(screenWidth, window.getWidth());
        assertEquals((int) (screenWidth * 0.75), window.getHeight());
        assertEquals(0, window.getLeft());

        int[] doubleTaps = {0};
        window.setOnDoubleClickListener(() -> doubleTaps[0]++);
        for (int i = 0; i < 3; i++) {
            pointers(window, MotionEvent.ACTION_DOWN, 5, 5);
            pointers(window, MotionEvent.ACTION_UP, 5, 5);
        }
        // Three quick taps report only one double tap, so a tap that completes a double tap is not
        // reused as the first tap of the next pair.
        assertEquals(1, doubleTaps[0]);
    }

    @Test
    public void progressFillsInProportionAndListsKeepTheirCap() {
        DownloadProgressButton button = new DownloadProgressButton(activity);
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 40);
        button.setDownLoadProgress(0.25);
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // About a quarter of the 200-pixel width is filled: x = 40 lies inside the fill colour,
        // while x = 150 is beyond it and left fully transparent.
        assertEquals(0xFF1250A3, bitmap.getPixel(40, 30));
        assertEquals(0, bitmap.getPixel(150, 30));

        // The list is taken from the real landscape layout so the height cap set there is what
        // gets measured.
        FadingEdgeRecyclerView capped = (FadingEdgeRecyclerView) activity.getLayoutInflater()
                .inflate(R.layout.new_classic_activity_playback_land, new FrameLayout(activity), false)
                .findViewById(R.id.land_chat);
        capped.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertEquals(500, capped.getMeasuredWidth());
        // Given an exact 900-pixel height, the list measures only 160dp (480 pixels at density 3)
        // yet keeps the full 500-pixel width.
        assertEquals((int) (160 * activity.getResources().getDisplayMetrics().density), capped.getMeasuredHeight());
    }
}
