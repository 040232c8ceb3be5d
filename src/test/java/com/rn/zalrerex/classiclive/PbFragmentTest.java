/*
 * Drives the playback screen end to end through the PlaybackScreen helpers. Each test writes a
 * playback JSON file whose path serves as the token, opens MainActivity on it, then steps the main
 * looper clock with play() or idle(). It then checks the views against the time and status
 * reported by the HtSdk engine singleton. Several tests close and reopen the same token to check
 * what carries over between openings: the cached position, a downloaded copy and the watch record.
 */
package com.rn.zalrerex.classiclive;

import static com.rn.zalrerex.TestPlayback.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.widget.DownloadProgressButton;
import com.rn.zalrerex.libwidget.util.PlaybackWatchData;
import com.zalrerex.sdk.HtSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The playback screen's portrait jobs, started from MainActivity on a playback JSON. */
@RunWith(RobolectricTestRunner.class)
public class PbFragmentTest extends PlaybackScreen {

    /**
     * Two lines, with B flagged selected and only A carrying operators; 3725 s is 1 h 2 min 5 s,
     * which the total-duration label shows as 01:02:05.
     */
    private static final String LESSON = "{'liveId':'L1','title':'第一课','duration':3725,"
            + "'lines':[{'sourceName':'A','operators':[{'name':'x'}]},{'sourceName':'B','selected':true}]}";

    private SeekBar seekbar() {
        return view(R.id.seekbar);
    }

    @Test
    public void opensWithTitleDurationAndCachedPosition() throws Exception {
        String token = playback("p.json", LESSON);
        open(token, "1");
        assertEquals("第一课", text(R.id.tv_title));
        assertEquals("01:02:05", text(R.id.tv_total_duration));
        assertEquals(3725, seekbar().getMax());
        // Three seconds of looper time advance the engine three steps, so the bar, whose maximum
        // is the duration in seconds, reads 3.
        play(3000);
        assertEquals(3, seekbar().getProgress());
        close();

        // Reopening the same token resumes at the 3 s reached before closing, shown as 00:03 with
        // no hours field below an hour.
        open(token, "1");
        assertEquals(3, HtSdk.getInstance().getVideoCurrentTime());
        assertEquals("00:03", text(R.id.tv_current_duration));
    }

    @Test
    public void emptyTokenShowsTheEnginesMessage() throws Exception {
        // An empty token never reaches status 2, so open() skips its wait and the test polls until
        // the failure view exists and carries the engine's empty-token text.
        open("", "1");
        await(() -> activity.findViewById(R.id.load_fail_tv) != null
                && "回放token为空".equals(text(R.id.load_fail_tv)));
    }

    @Test
    public void playPauseFollowsTheEngineAndTheEndPauses() throws Exception {
        open(playback("p.json", "{'liveId':'L2','duration':5}"), "2");
        // The screen starts out playing, so the button shows the pause icon; a click turns the
        // engine to status 1 and the icon to play.
        assertTrue(shows(R.id.iv_play, R.mipmap.new_classic_icon_playback_pause));
        view(R.id.iv_play).performClick();
        assertEquals(1, HtSdk.getInstance().getVideoCurrentStatus());
        assertTrue(shows(R.id.iv_play, R.mipmap.new_classic_icon_playback_play));
        // In status 1, two seconds of clock leave the bar at 0.
        play(2000);
        assertEquals(0, seekbar().getProgress());
        view(R.id.iv_play).performClick();
        assertTrue(shows(R.id.iv_play, R.mipmap.new_classic_icon_playback_pause));
        // Five seconds cover the whole 5 s lesson: the engine ends in status 3, the button goes
        // back to the play icon and the bar back to 0.
        play(5000);
        assertEquals(3, HtSdk.getInstance().getVideoCurrentStatus());
        assertTrue(shows(R.id.iv_play, R.mipmap.new_classic_icon_playback_play));
        assertEquals(0, seekbar().getProgress());
    }

    @Test
    public void seekBarDragAndFastSeekGesture() throws Exception {
        open(playback("p.json", "{'liveId':'L3','duration':200}"), "3");
        // Pausing first keeps the clock from moving the position while the bar is dragged.
        view(R.id.iv_play).performClick();
        SeekBar bar = seekbar();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Between start and stop of tracking only the label follows the bar (80 s shows as 01:20);
        // the engine is sought to 80 only on stop.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(80);
        assertEquals("01:20", text(R.id.tv_current_duration));
        assertEquals(0, HtSdk.getInstance().getVideoCurrentTime());
        listener.onStopTrackingTouch(bar);
        assertEquals(80, HtSdk.getInstance().getVideoCurrentTime());

        View ppt = view(R.id.ppt_Layout);
        // A drag across half the view's width moves 100 s forward on this 200 s lesson, from 80 to
        // 180, and the bar follows.
        drag(ppt, 10, 100, 10 + ppt.getWidth() / 2f, 100);
        assertEquals(180, HtSdk.getInstance().getVideoCurrentTime());
        assertEquals(180, bar.getProgress());
    }

    @Test
    public void linesAreListedAndSwitched() throws Exception {
        open(playback("p.json", LESSON), "4");
        // The line picker lists a header row and then one row per line, so line A sits at index 1
        // and the selected line B at index 2.
        view(R.id.iv_line).performClick();
        idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ViewGroup list = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("请选择线路", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("线路A", ((TextView) list.getChildAt(1)).getText().toString());
        assertTrue(list.getChildAt(2).isSelected());
        // Picking a line shows a toast that names it and dismisses the popup.
        list.getChildAt(1).performClick();
        idle();
        assertEquals("已切换到 线路A", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void refreshReloadsAtTheCachedPosition() throws Exception {
        open(playback("p.json", LESSON), "5");
        play(4000);
        // Refresh reloads the engine; once it plays again, position and bar are back at the 4 s
        // reached before.
        view(R.id.iv_refresh).performClick();
        await(() -> HtSdk.getInstance().getVideoCurrentStatus() == 2);
        idle();
        assertEquals(4, HtSdk.getInstance().getVideoCurrentTime());
        assertEquals(4, seekbar().getProgress());
    }

    @Test
    public void downloadFillsTheProgressAndTheCopyPlaysOffline() throws Exception {
        // The 2048-byte chapter thumbnail gives the download a file to copy.
        File image = folder.newFile("page.png");
        Files.write(image.toPath(), new byte[2048]);
        String token = playback("p.json", "{'liveId':'L6','duration':100,'chapters':[{'page':'1','time':0,'thumb':'"
                + image.getPath() + "'}]}");
        open(token, "d6");
        // Without registered stats the files dir reports no free space; 1000 blocks let the
        // download start.
        ShadowStatFs.registerStats(activity.getFilesDir(), 1000, 1000, 1000);
        view(R.id.iv_download).performClick();
        // While downloading, the download button is replaced by the progress button, which hides
        // again once the completion toast has shown.
        assertEquals(View.GONE, view(R.id.iv_download).getVisibility());
        DownloadProgressButton progress = view(R.id.iv_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> ShadowToast.showedToast("下载完成"));
        assertEquals(View.GONE, progress.getVisibility());
        close();

        // The second opening plays the local copy, so the download and line buttons both stay
        // hidden.
        open(token, "d6");
        assertTrue(HtSdk.getInstance().isPlayLocal());
        assertEquals(View.GONE, view(R.id.iv_download).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_line).getVisibility());
        // watched for 0.3 s: the paused second, and the pause before leaving, count nothing
        Thread.sleep(300);
        // The sleeps are real time, not looper time, which is why the record's duration is bounded
        // by 300 and 1000 ms.
        view(R.id.iv_play).performClick();
        Thread.sleep(1000);
        controller.pause().resume();
        close();
        // Closing leaves one watch record, with the intent's id as lessonId and the userId 7 that
        // PlaybackScreen.open puts into every intent.
        String[] records = new PlaybackWatchData(new ReactApplicationContext(activity.getApplicationContext())).getWatchData();
        assertEquals(1, records.length);
        JSONObject record = new JSONObject(records[0]);
        assertEquals("d6", record.getString("lessonId"));
        assertTrue(record.getLong("watchDuration") >= 300);
        assertTrue(record.getLong("watchDuration") < 1000);
        assertEquals(7, record.getLong("userId"));
    }

    @Test
    public void barsHideWhilePlayingAndToggleOnTapAndDragChangesVolume() throws Exception {
        open(playback("p.json", LESSON), "7");
        View top = view(R.id.top_layout);
        play(5000);
        // After 5 s of playing, the top bar has been moved up out of view (negative translation).
        assertTrue(top.getTranslationY() < 0);
        View ppt = view(R.id.ppt_Layout);
        long down = android.os.SystemClock.uptimeMillis();
        // A down and an up at one spot make a tap; 600 ms later the bar is back at translation 0.
        touch(ppt, MotionEvent.ACTION_DOWN, 100, 100, down);
        touch(ppt, MotionEvent.ACTION_UP, 100, 100, down);
        play(600);
        assertEquals(0f, top.getTranslationY(), 0.01);

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so a bottom-to-top drag on the slide view can only pass by raising
        // it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(ppt, 100, ppt.getHeight() - 10f, 100, 10);
        assertNotEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void albumPlaysTheNextItemAndWrapsAround() throws Exception {
        // Each album item lasts 2 s, so every play(2000) reaches the end of one item.
        String second = playback("b.json", "{'liveId':'A2','title':'第二集','duration':2}");
        // The first token is built from the folder path before a.json is written, because a.json's
        // album list must contain its own token.
        String first = folder.getRoot() + "/a.json";
        playback("a.json", "{'liveId':'A1','title':'第一集','duration':2,'albumList':[{'token':'" + first
                + "','title':'第一集'},{'token':'" + second + "','title':'第二集'}]}");
        open(first, "8");
        play(2000);
        // At the end of the first item the screen toasts the next title and loads it; the end of
        // the last item wraps back to the first.
        await(() -> "第二集".equals(text(R.id.tv_title)));
        assertTrue(ShadowToast.showedToast("即将播放：第二集"));
        play(2000);
        await(() -> "第一集".equals(text(R.id.tv_title)));
    }

    @Test
    public void playbackPopupsNeedTheSwitchAndWaitForTheShownOne() throws Exception {
        // u1 appears at 2 s and stays 3 s; u2 appears at 3 s, inside u1's window, and has no
        // duration.
        String popups = ",'popups':[{'uuid':'u1','content':'第一','time':2,'duration':3},{'uuid':'u2','content':'第二','time':3}]";
        // With the playback popup switch at 0, no dialog appears even after both popup times have
        // passed.
        open(playback("off.json", "{'liveId':'L3','duration':10" + popups
                + ",'lifeConfig':{'global':{'switchX':{'popUp':{'playback':0}}}}}"), "3");
        play(4000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        close();

        open(playback("on.json", "{'liveId':'L4','duration':10" + popups
                + ",'lifeConfig':{'global':{'switchX':{'popUp':{'playback':1}}}}}"), "4");
        // With the switch at 1, 2.5 s is past u1's time only, so the latest dialog is u1's.
        play(2500);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一", shadowOf(first).getMessage().toString());
        // the second arrives within the first one's duration: it waits until the first is closed
        play(1000);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // Confirming the first dialog releases the queued second one.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("第二", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
