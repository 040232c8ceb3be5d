/*
 * Tests the playback screen built from a JSON lesson across portrait and landscape. It covers
 * speed choices, the full-screen button and back key, moving and swapping the small video window,
 * chapter lists that mark and seek, landscape chat and danmaku following the clock, and dragging
 * and pinching the video window. Rotation takes two steps: a click makes the activity request an
 * orientation, and rotate then applies matching qualifiers and a configuration change. Events are
 * read back from the RCTEventEmitter log tag. activity and controller are shared with
 * PlaybackScreen.
 */
package com.rn.zalrerex.classiclive;

import static com.rn.zalrerex.TestPlayback.await;
import static com.rn.zalrerex.TestPlayback.pointers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rn.zalrerex.R;
import com.zalrerex.sdk.HtSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/** The playback screen in landscape and across rotations, and its chapter lists. */
@RunWith(RobolectricTestRunner.class)
public class PbFragmentLandscapeTest extends PlaybackScreen {

    /**
     * The lesson lasts 600 s and has four chapters starting at 0, 3, 300 and 400 s. Page 10001 is
     * shown as a label instead of a number. The last chapter has an empty page and no thumb. The
     * two chats are sent at 1 and 2 s.
     */
    private static final String LESSON = "{'liveId':'L1','title':'第一课','duration':600,'video':true,"
            + "'chapters':[{'page':'1','course':'导入','time':0,'thumb':'t1.png'},"
            + "{'page':'2','course':'新课','time':3,'thumb':'t2.png'},{'page':'10001','course':'练习','time':300},{'page':'','course':'小结','time':400}],"
            + "'chats':[{'nickname':'T','role':'spadmin','msg':'你好','time':'1','timestamp':'1'},"
            + "{'nickname':'U','role':'user','msg':'老师好','time':'2','timestamp':'2'}]}";

    /** The device turns to the orientation the app asked for. */
    private void rotate() {
        // Any requested orientation other than landscape is treated as portrait.
        boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        // setQualifiers only changes the resource configuration. configurationChange is what
        // delivers it to the activity, and idle then flushes the resulting layout work.
        controller.configurationChange();
        idle();
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Any run of digits between two spaces is dropped. For example, "onBack 57 {message=}"
        // becomes "onBack {message=}", which matches the asserted text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCTEventEmitter")) events.add(item.msg.replaceAll(" \\d+ ", " "));
        return events;
    }

    private RecyclerView speedList() {
        // The portrait speed choices live in the latest PopupWindow the application showed, not in
        // the activity's own views.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only once laid out. Scrolling and idling first keeps
        // findViewHolderForAdapterPosition from returning null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void speedFromThePortraitPopupAndTheLandscapePanel() throws Exception {
        open(playback("p.json", LESSON), "1");
        view(R.id.tv_speed).performClick();
        idle();
        // Row 0 gives 2x, and both the portrait and the landscape labels follow it.
        row(speedList(), 0).performClick();
        idle();
        assertEquals("2x", text(R.id.tv_speed));
        assertEquals("2x", text(R.id.tv_land_speed));
        long start = HtSdk.getInstance().getVideoCurrentTime();
        play(2000);
        // At 2x, 2000 ms of play must move the video clock by 4 s.
        assertEquals(start + 4, HtSdk.getInstance().getVideoCurrentTime());

        view(R.id.iv_full_screen).performClick();
        rotate();
        view(R.id.tv_land_speed).performClick();
        idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SpeedLandDialogFragment");
        RecyclerView list = panel.getDialog().findViewById(R.id.recyclerview);
        // The landscape panel shows the portrait choice: row 0 (2x) is already selected. Row 4
        // then gives 0.5x, so 4000 ms of play moves the clock by 2 s.
        assertTrue(row(list, 0).isSelected());
        row(list, 4).performClick();
        idle();
        assertEquals("0.5x", text(R.id.tv_speed));
        assertEquals("0.5x", text(R.id.tv_land_speed));
        start = HtSdk.getInstance().getVideoCurrentTime();
        play(4000);
        assertEquals(start + 2, HtSdk.getInstance().getVideoCurrentTime());
    }

    @Test
    public void fullScreenButtonRotationAndBack() throws Exception {
        open(playback("p.json", LESSON), "2");
        play(2000);
        view(R.id.iv_full_screen).performClick();
        // The click only requests landscape. The layout switch is checked after rotate.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate();
        assertEquals(View.VISIBLE, view(R.id.land_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.top_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.interaction_layout).getVisibility());
        // The landscape seek bar counts seconds: 2 after 2000 ms, then 3 after 1000 ms more.
        assertEquals(2, ((android.widget.SeekBar) view(R.id.land_seekbar)).getProgress());
        play(1000);
        assertEquals(3, ((android.widget.SeekBar) view(R.id.land_seekbar)).getProgress());
        assertEquals("onConfigurationChanged {isPortrait=false}", events().get(events().size() - 1));

        // In landscape, back only requests portrait. The second back, in portrait, is the one that
        // logs onBack with an empty message.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate();
        assertEquals(View.GONE, view(R.id.land_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.interaction_layout).getVisibility());
        assertEquals("onConfigurationChanged {isPortrait=true}", events().get(events().size() - 1));
        activity.onBackPressed();
        assertEquals("onBack {message=}", events().get(events().size() - 1));
    }

    @Test
    public void smallVideoGoesFullScreenSwapsAndHides() throws Exception {
        open(playback("p.json", LESSON), "3");
        ViewGroup window = view(R.id.video_container_parent);
        View video = view(R.id.video_container);
        assertEquals(View.VISIBLE, window.getVisibility());
        // The video's own full-screen button moves the video view into full_container and hides
        // the slides area. Back and rotate return the video and its controls to the small window.
        view(R.id.iv_video_full).performClick();
        rotate();
        assertEquals(view(R.id.full_container), video.getParent());
        assertEquals(View.VISIBLE, view(R.id.full_container).getVisibility());
        assertEquals(View.GONE, view(R.id.ppt_container).getVisibility());
        activity.onBackPressed();
        rotate();
        assertEquals(window, video.getParent());
        assertEquals(window, view(R.id.video_operation).getParent());
        assertEquals(View.GONE, view(R.id.full_container).getVisibility());

        // the full-screen button shows the PPT again
        view(R.id.iv_full_screen).performClick();
        rotate();
        assertEquals(View.VISIBLE, view(R.id.ppt_container).getVisibility());
        assertEquals(window, video.getParent());
        view(R.id.iv_land_video_window).performClick();
        assertEquals(View.GONE, window.getVisibility());
        view(R.id.iv_land_video_window).performClick();
        assertEquals(View.VISIBLE, window.getVisibility());

        ViewGroup ppt = view(R.id.ppt_container);
        assertTrue(ppt.getChildAt(0) instanceof ImageView);
        // The switch swaps the two areas' contents. The ImageView leaves ppt_container and becomes
        // the video container's first child.
        view(R.id.iv_switch_video).performClick();
        assertFalse(ppt.getChildAt(0) instanceof ImageView);
        assertTrue(((ViewGroup) video).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void chapterTabAndLandscapePanelMarkAndSeek() throws Exception {
        open(playback("p.json", LESSON), "4");
        ((ViewPager2) view(R.id.view_pager)).setCurrentItem(2, false);
        idle();
        RecyclerView chapters = activity.findViewById(R.id.recyclerview);
        assertEquals(4, chapters.getAdapter().getItemCount());
        // Page 1 at 0 s reads 00:00. Chapter 3 at 300 s reads 05:00, and chapter 4 at 400 s reads
        // 06:40 (6 × 60 + 40).
        assertEquals("第1页 （00:00）", ((TextView) row(chapters, 0).findViewById(R.id.tv_page_time)).getText().toString());
        assertEquals("导入", ((TextView) row(chapters, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("黑板（05:00）", ((TextView) row(chapters, 2).findViewById(R.id.tv_page_time)).getText().toString());
        assertEquals("第页 （06:40）", ((TextView) row(chapters, 3).findViewById(R.id.tv_page_time)).getText().toString());
        assertTrue(row(chapters, 0).isSelected());
        // Once the clock reaches 3 s, the second chapter, which starts at 3, becomes the selected
        // row.
        play(3000);
        assertTrue(row(chapters, 1).isSelected());
        assertFalse(row(chapters, 0).isSelected());
        // A click seeks to the chapter's start, here 300 s.
        row(chapters, 2).performClick();
        assertEquals(300, HtSdk.getInstance().getVideoCurrentTime());

        view(R.id.iv_full_screen).performClick();
        rotate();
        view(R.id.tv_land_section).performClick();
        idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaybackLandSectionDialogFragment");
        RecyclerView landChapters = panel.getDialog().findViewById(R.id.recyclerview);
        assertEquals(4, landChapters.getAdapter().getItemCount());
        // Because of the earlier seek to 300 s, the landscape panel marks row 2. Clicking row 1
        // seeks back to 3 s.
        assertTrue(row(landChapters, 2).isSelected());
        row(landChapters, 1).performClick();
        assertEquals(3, HtSdk.getInstance().getVideoCurrentTime());

        // the activity is re-created with the panel open: the playback opens again where it was
        controller.recreate();
        activity = controller.get();
        // await runs the main looper for up to 5 s until the SDK's status reads 2.
        await(() -> HtSdk.getInstance().getVideoCurrentStatus() == 2);
        idle();
        assertEquals("第一课", text(R.id.tv_land_title));
        assertEquals(3, HtSdk.getInstance().getVideoCurrentTime());
    }

    @Test
    public void landscapeChatAndDanmakuFollowAndTheirSwitchesAreKept() throws Exception {
        // 21 chats, one a second: the engine adds the second page as the clock reaches it
        StringBuilder chats = new StringBuilder();
        // This builds 21 chats at seconds 1 to 21. Each starts with a comma, and substring(1)
        // drops the first one.
        for (int i = 1; i <= 21; i++) chats.append(",{'nickname':'U','role':'user','msg':'m").append(i).append("','time':'").append(i).append("','timestamp':'").append(i).append("'}");
        // The pattern ".*" runs to the end of the one-line LESSON, so the closing "]}" is removed
        // and then appended again.
        String token = playback("p.json", LESSON.replaceFirst("'chats'.*", "'chats':[" + chats.substring(1) + "]}"));
        open(token, "5");
        view(R.id.iv_full_screen).performClick();
        rotate();
        RecyclerView landChat = view(R.id.land_chat);
        DanmakuView danmaku = view(R.id.danmakuView);
        assertEquals(View.VISIBLE, landChat.getVisibility());
        // The danmaku switch starts selected, and one click clears it.
        assertTrue(view(R.id.iv_land_barrage).isSelected());
        view(R.id.iv_land_barrage).performClick();
        assertFalse(view(R.id.iv_land_barrage).isSelected());
        play(3000);
        // After 3 s the list holds 20 rows. After 21 s in total it holds 21.
        assertEquals(20, landChat.getAdapter().getItemCount());
        // The count is taken at 3 s. The 18 chats at seconds 4 to 21 should each add one visible
        // danmaku by the 21 s mark.
        int danmakus = danmaku.getCurrentVisibleDanmakus().getCollection().size();
        assertTrue(danmakus > 0);
        // after the chapter panel closes, the chat list and danmaku go on following the clock
        view(R.id.tv_land_section).performClick();
        idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlaybackLandSectionDialogFragment");
        // The panel is closed through its own close button, not with back.
        panel.getDialog().findViewById(R.id.iv_close).performClick();
        idle();
        play(18000);
        assertEquals(21, landChat.getAdapter().getItemCount());
        assertEquals(danmakus + 18, danmaku.getCurrentVisibleDanmakus().getCollection().size());

        // Hiding the chat and clearing the danmaku switch must survive closing the screen and
        // opening it again.
        view(R.id.iv_land_chat_switch).performClick();
        assertEquals(View.GONE, landChat.getVisibility());
        close();
        // The qualifiers are reset so the second open starts in portrait, like a fresh launch.
        RuntimeEnvironment.setQualifiers("+port");

        open(token, "5");
        assertTrue(view(R.id.iv_land_chat_switch).isSelected());
        assertEquals(View.GONE, view(R.id.land_chat).getVisibility());
        assertFalse(view(R.id.iv_land_barrage).isSelected());
    }

    @Test
    public void smallVideoWindowDragsOnTheScreen() throws Exception {
        open(playback("p.json", LESSON), "6");
        View window = view(R.id.video_container_parent);
        int left = window.getLeft();
        int top = window.getTop();
        // A drag far to the left stops the window's left edge at 0 rather than going negative. The
        // window also moves vertically. It started with left greater than 0.
        drag(window, 20, 20, -500, 60);
        idle();
        assertEquals(0, window.getLeft());
        assertNotEquals(top, window.getTop());
        assertTrue(left > 0);

        int width = window.getWidth();
        // ACTION_POINTER_DOWN with index 1 shifted by ACTION_POINTER_INDEX_SHIFT marks a second
        // finger going down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        pointers(window, MotionEvent.ACTION_DOWN, 0, 0);
        pointers(window, pointerDown, 0, 0, 30, 40);
        pointers(window, MotionEvent.ACTION_MOVE, 0, 0, 45, 60);
        idle();
        // The fingers start 50 apart ((0,0) to (30,40)) and move to 75 apart ((0,0) to (45,60)).
        // That ratio of 1.5 is expected to scale the width by 3/2.
        assertEquals(width * 3 / 2, window.getWidth());
    }
}
