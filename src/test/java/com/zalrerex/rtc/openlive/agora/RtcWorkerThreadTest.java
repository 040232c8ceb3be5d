/*
 * Tests that RtcWorkerThread runs engine calls on its own thread in the order they were queued,
 * and how exit behaves while the worker is busy. Each test starts a fresh worker and waits until
 * it is ready, and the After method exits it. createEngine blocks until the init callback has run.
 * awaitCalls polls the engine's recorded call list, because the test thread never learns directly
 * when queued work has finished. The shared results list records which init callback fired.
 */
package com.zalrerex.rtc.openlive.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/** The RTC worker drives the engine from its own thread. */
@RunWith(RobolectricTestRunner.class)
public class RtcWorkerThreadTest {
    private RtcWorkerThread worker;
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        worker = new RtcWorkerThread(RuntimeEnvironment.getApplication());
        worker.start();
        worker.waitForReady();
    }

    @After
    public void stop() {
        worker.exit();
    }

    /** Creates the engine; the callback runs on the worker and may hold it until release. */
    private RtcEngine createEngine(CountDownLatch release) throws InterruptedException {
        // done frees the test thread, while release is a separate latch, so a test can keep the
        // worker parked inside onSuccess.
        CountDownLatch done = new CountDownLatch(1);
        worker.ensureRtcEngineReadyLock("app-1", new RtcInitCallback() {
            @Override
            public void onSuccess() {
                // Records how many calls the engine had received when success was reported.
                results.add("success " + worker.getRtcEngine().getCalls().size());
                done.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
                done.countDown();
            }
        }, new IRtcEngineEventHandler() {
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return worker.getRtcEngine();
    }

    private static List<String> awaitCalls(RtcEngine engine, int count) throws InterruptedException {
        // Polls up to 250 times 20 ms, about five seconds, and returns whatever arrived, so a
        // short list fails the assertion instead of hanging.
        for (int i = 0; i < 250 && engine.getCalls().size() < count; i++) Thread.sleep(20);
        return engine.getCalls();
    }

    @Test
    public void callsReachTheEngineInOrderOnTheWorker() throws Exception {
        // A latch of zero never blocks, so the worker leaves onSuccess at once.
        RtcEngine engine = createEngine(new CountDownLatch(0));
        List<String> setup = engine.getCalls();
        assertEquals("create(app-1)", setup.get(0));
        assertEquals(Arrays.asList("setChannelProfile(1)", "enableVideo()", "setAudioProfile(0, 3)"), setup.subList(1, 4));
        assertTrue(setup.get(4).startsWith("setLogFile("));
        // Success is reported only after create plus the four setup calls, five in all.
        assertEquals(Arrays.asList("success 5"), results);

        worker.configEngine(1);
        worker.joinChannel("tk", "room-9", 42);
        // joinChannel has stored the channel in the config by the time it returns.
        assertEquals("room-9", worker.getEngineConfig().mChannel);
        worker.muteLocalAudioStream(true);
        worker.addPublishStreamUrl("rtmp://live/9", false);
        worker.leaveChannel();
        // configEngine(1) expands into encoder setup, volume indication and role, the join passes
        // an empty third argument, and leave comes last, making 12 calls.
        List<String> calls = awaitCalls(engine, 12);
        assertEquals(Arrays.asList(
                "setVideoEncoderConfiguration(320x240 FRAME_RATE_FPS_15 0 ORIENTATION_MODE_FIXED_LANDSCAPE)",
                "enableAudioVolumeIndication(2000, 3, false)", "setClientRole(1)", "joinChannel(tk, room-9, , 42)",
                "muteLocalAudioStream(true)", "addPublishStreamUrl(rtmp://live/9, false)", "leaveChannel()"),
                calls.subList(5, 12));
        assertEquals(1, worker.getEngineConfig().mClientRole);
        // Leaving clears the channel but keeps the role.
        assertNull(worker.getEngineConfig().mChannel);

        worker.setVideoEncoderConfiguration(new VideoEncoderConfiguration(new VideoEncoderConfiguration.VideoDimensions(640, 480),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 800, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE));
        worker.configEngine(2);
        calls = awaitCalls(engine, 16);
        // The new encoder configuration is applied once when set (call 12) and again by
        // configEngine (call 13), which now uses it instead of 320x240.
        assertTrue(calls.get(12).startsWith("setVideoEncoderConfiguration(640x480"));
        assertTrue(calls.get(13).startsWith("setVideoEncoderConfiguration(640x480"));
    }

    @Test
    public void exitWaitsForTheWorkerDropsLaterCallsAndDestroysTheEngine() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        RtcEngine engine = createEngine(release);
        worker.exit();
        // Queued after exit, so it must never reach the engine.
        worker.joinChannel("tk", "room-1", 1);
        // the worker is still in the init callback: the engine stays until it is done
        assertSame(engine, worker.getRtcEngine());
        release.countDown();
        List<String> calls = awaitCalls(engine, 7);
        // Once released, the worker detaches the local video and destroys the engine, directly
        // after the five setup calls.
        assertEquals(Arrays.asList("setupLocalVideo(null)", "destroy()"), calls.subList(5, 7));
        assertFalse(calls.toString().contains("joinChannel"));
        // The worker drops its engine reference after destroying it.
        assertNull(worker.getRtcEngine());
    }
}
