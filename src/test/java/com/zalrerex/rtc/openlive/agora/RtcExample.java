/*
 * Runs the RTC worker end to end and prints what happens instead of asserting. It starts the
 * worker thread, waits until it is ready, asks it to create the engine and blocks on a latch that
 * either callback releases. It then queues configure, join, preview, mute, publish and leave,
 * which the worker runs on its own thread. The loop therefore polls the engine's recorded calls
 * until leaveChannel() appears, and only then reads the channel, exits and prints every call.
 */
package com.zalrerex.rtc.openlive.agora;

import android.view.SurfaceView;

import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The RTC example (see README): starts the worker, creates the engine, broadcasts on a channel
 * with a preview and a published stream, leaves, exits, and prints what the engine was told.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcExample {

    @Test
    public void run() throws Exception {
        RtcWorkerThread worker = new RtcWorkerThread(RuntimeEnvironment.getApplication());
        worker.start();
        worker.waitForReady();
        CountDownLatch ready = new CountDownLatch(1);
        worker.ensureRtcEngineReadyLock("demo-app-id", new RtcInitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("engine ready");
                ready.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println("engine failed: " + code + " " + msg);
                ready.countDown();
            }
        }, new IRtcEngineEventHandler() {
        });
        // A timeout is not treated as failure; the run goes on with whatever engine the worker
        // holds.
        ready.await(5, TimeUnit.SECONDS);
        RtcEngine engine = worker.getRtcEngine();

        worker.configEngine(1);
        worker.joinChannel("demo-token", "class-101", 7);
        worker.preview(true, new SurfaceView(RuntimeEnvironment.getApplication()), 7);
        worker.muteLocalAudioStream(true);
        worker.addPublishStreamUrl("rtmp://127.0.0.1/live/class-101", false);
        worker.leaveChannel();
        // Polls up to 100 times 20 ms, about two seconds.
        for (int i = 0; i < 100 && !engine.getCalls().contains("leaveChannel()"); i++) Thread.sleep(20);
        System.out.println("channel after leaving: " + worker.getEngineConfig().mChannel);
        worker.exit();
        // Gives the worker time to run its shutdown calls before the list is printed.
        Thread.sleep(200);
        System.out.println("the engine was told:");
        for (String call : engine.getCalls()) System.out.println("  " + call);
    }
}
