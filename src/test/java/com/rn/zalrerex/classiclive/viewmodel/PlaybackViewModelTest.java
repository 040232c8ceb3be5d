/*
 * Runs PlaybackViewModel against the HtSdk engine without a screen, and checks the caches the
 * screen relies on. setUp observes the init, tick and download LiveData events with a fresh
 * activity as owner and appends each to a list, so tests read what the view model posted, in
 * order. open() clears the init list, calls init with a new ppt layout and waits for the first
 * init event. tearDown releases the HtSdk singleton between tests.
 */
package com.rn.zalrerex.classiclive.viewmodel;

import static com.rn.zalrerex.TestPlayback.await;
import static com.rn.zalrerex.TestPlayback.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.rn.zalrerex.classiclive.event.PlaybackInitStatus;
import com.rn.zalrerex.libwidget.util.PlaySetting;
import com.rn.zalrerex.libwidget.util.PlaybackSettingData;
import com.rn.zalrerex.libwidget.util.PlaybackWatchData;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.sdk.offline.PlaybackDownloader;
import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's playback jobs as PbFragment runs them through PlaybackViewModel, and the caches. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppCompatActivity activity;
    private PlaybackViewModel viewModel;
    /**
     * Init events, appended by the observer in arrival order.
     */
    private final List<PlaybackInitStatus> inits = new ArrayList<>();
    /**
     * Play time values the view model posted, one per tick.
     */
    private final List<Integer> ticks = new ArrayList<>();
    /**
     * Download messages in order; tests wait on the size to know a click was answered.
     */
    private final List<String> downloads = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        viewModel = new PlaybackViewModel();
        viewModel.playBackInitEvent.observe(activity, inits::add);
        viewModel.updatePlayTimeLiveData.observe(activity, ticks::add);
        viewModel.downloadEvent.observe(activity, downloads::add);
    }

    @After
    public void tearDown() {
        HtSdk.getInstance().release();
    }

    private FrameLayout ppt;

    private void open(String token) throws InterruptedException {
        // Cleared first, so inits.get(0) refers to this opening.
        inits.clear();
        ppt = new FrameLayout(activity);
        viewModel.init(activity, ppt, new FrameLayout(activity), new FrameLayout(activity), token, TFMode.PLAYBACK_NORMAL);
        // Waits for success or failure alike.
        await(() -> !inits.isEmpty());
    }

    @Test
    public void tokenLoadsPlaybackInfoOrReportsTheEnginesMessage() throws Exception {
        open(write(folder.getRoot(), "p.json", "{'liveId':'L7','title':'第一课','duration':600}"));
        assertEquals(PlaybackInitStatus.SUCCESS, inits.get(0).getCurrentStatus());
        assertEquals("第一课", PlaybackInfo.getInstance().getTitle());
        assertEquals(600, PlaybackInfo.getInstance().getDurationLong());
        assertEquals("L7", HtSdk.getInstance().getPlaybackInfo().getLiveId());

        // Each failure case reopens with the same view model: an empty token, a missing file whose
        // message starts with the load-failure prefix, and a JSON array where an object is
        // expected.
        open("");
        assertEquals(PlaybackInitStatus.FAILED, inits.get(0).getCurrentStatus());
        assertEquals("回放token为空", inits.get(0).getData());

        open(new File(folder.getRoot(), "missing.json").getPath());
        assertEquals(PlaybackInitStatus.FAILED, inits.get(0).getCurrentStatus());
        assertTrue(((String) inits.get(0).getData()).startsWith("回放加载失败"));

        open(write(folder.getRoot(), "bad.json", "[1,2]"));
        assertEquals("回放数据无效", inits.get(0).getData());
    }

    @Test
    public void playTimeTicksFollowTheSpeed() throws Exception {
        open(write(folder.getRoot(), "p.json", "{'liveId':'L1','duration':100}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At speed 1 each second of clock gives one tick, so 3 s yield 1, 2 and 3.
        assertEquals(Arrays.asList(1, 2, 3), ticks);
        viewModel.setPlaybackPlaySpeed(2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At speed 2, two seconds yield four ticks, 4 to 7.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), ticks);
        HtSdk.getInstance().playbackPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once paused, two more seconds add no tick.
        assertEquals(7, ticks.size());
    }

    @Test
    public void downloadCopiesThePlaybackOrSaysWhyNot() throws Exception {
        File image = folder.newFile("page.png");
        java.nio.file.Files.write(image.toPath(), new byte[300]);
        // The 300-byte thumbnail is the only file to copy, so the first progress report shows 300
        // bytes done.
        String token = write(folder.getRoot(), "p.json", "{'liveId':'L2','duration':60,'chapters':[{'page':'1','thumb':'" + image.getPath() + "'}]}");
        PlaybackDownloader downloader = PlaybackDownloader.getInstance();
        downloader.init(activity.getApplicationContext());
        List<DownloadInfoMode> seen = new ArrayList<>();
        // Records every DownloadInfoMode the downloader reports for d1.
        downloader.addDownLoadObserver("d1", seen::add);

        // An empty token fails right away with the error message, before any storage check.
        viewModel.clickToDownload("", "d1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("下载出错"), downloads);

        // Without registered stats the files dir reports no space, so the download is refused and
        // d1 never queued.
        viewModel.clickToDownload(token, "d1");
        await(() -> downloads.size() == 2);
        assertEquals("内存不足", downloads.get(1));
        assertFalse(downloader.containsID("d1"));

        // 100 blocks are enough for the 300-byte copy.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 100, 100);
        viewModel.clickToDownload(token, "d1");
        await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).state == 5);
        assertEquals("正在下载", downloads.get(2));
        DownloadInfoMode first = seen.get(0);
        // The first report is state 1, with the thumbnail done and more still to come; the test
        // waits for state 5 and checks that the copied thumbnail exists.
        assertEquals(1, first.state);
        assertEquals(300, first.finishSize);
        assertTrue(first.totalSize > 300);
        assertTrue(new File(downloader.getThumbnailPath("d1", image.getPath())).exists());
        assertEquals(5, downloader.getDownLoadInfo("d1").state);

        // A click for an id the downloader already holds answers with the downloading message
        // again.
        viewModel.clickToDownload(token, "d1");
        await(() -> downloads.size() == 4);
        assertEquals("正在下载", downloads.get(3));
    }

    @Test
    public void settingsAndWatchRecordsAreCached() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        PlaybackSettingData settings = new PlaybackSettingData(context);
        // With nothing cached yet, chat is on and barrage is off.
        PlaySetting defaults = settings.getSettingData();
        assertTrue(defaults.chatSwitch);
        assertFalse(defaults.barrageSwitch);
        // Switches are cached as "0" or "1" strings and read back as booleans by a new
        // PlaybackSettingData on the same context.
        settings.cacheLandChatSwitch("0");
        settings.cacheLandBarrageSwitch("1");
        PlaySetting stored = new PlaybackSettingData(context).getSettingData();
        assertFalse(stored.chatSwitch);
        assertTrue(stored.barrageSwitch);

        PlaybackWatchData watch = new PlaybackWatchData(context);
        // Two records under one lesson with different watch ids; the first reads back at index 0
        // with startTime 1200.
        watch.cacheWatchData("v1", "w1", 5000, 1000, 200, 9, "Tom");
        watch.cacheWatchData("v1", "w2", 7000, 1000, 200, 9, "Tom");
        assertEquals(2, watch.getWatchData().length);
        JSONObject record = new JSONObject(watch.getWatchData()[0]);
        assertEquals("v1", record.getString("lessonId"));
        assertEquals(1200, record.getLong("startTime"));
        // Removing by watch id returns true for w1 and leaves only w2.
        assertTrue(watch.remove("w1"));
        assertArrayEquals(new String[]{"w2"}, new String[]{new JSONObject(watch.getWatchData()[0]).getString("watchId")});
        // removeAll leaves no record.
        watch.removeAll();
        assertEquals(0, watch.getWatchData().length);
    }
}
