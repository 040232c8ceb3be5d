/*
 * Runs an Android Looper on its own thread and routes RTC engine calls onto it. Most public
 * methods call postToWorker: from another thread they pack their arguments into a Message, and
 * WorkerThreadHandler later calls the same method again on the worker, where postToWorker returns
 * false and the engine call runs. The handler exists only once run has begun, so callers start the
 * thread and wait in waitForReady before using it; ensureRtcEngineReadyLock then creates the
 * engine on the worker. exit stops the loop, drops queued messages and destroys the engine on a
 * separate thread.
 */
package com.zalrerex.rtc.openlive.agora;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.zalrerex.rtc.openlive.interfaces.RtcInitCallback;
import com.zalrerex.rtc.openlive.model.EngineConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.lang.ref.WeakReference;

public class RtcWorkerThread extends Thread {
    /**
     * Each code is an upper value shifted left by 10 bits and ORed with a small index, e.g. 8 <<
     * 10 | 16 is 8208 and 4 << 10 | 16 is 4112; codes must stay distinct for the switch in
     * handleMessage.
     */
    private static final int MSG_EXIT = 4 << 10 | 16;

    private static final int MSG_JOIN_CHANNEL = 8 << 10 | 16;
    private static final int MSG_LEAVE_CHANNEL = 8 << 10 | 17;
    private static final int MSG_CONFIG_ENGINE = 8 << 10 | 18;
    private static final int MSG_PREVIEW = 8 << 10 | 20;
    private static final int MSG_ENABLE_WEB_SDK_INTEROPERABILITY = 8 << 10 | 22;
    private static final int MSG_SETUP_LOCAL_VIDEO = 8 << 10 | 24;
    private static final int MSG_SETUP_REMOTE_VIDEO = 8 << 10 | 32;
    private static final int MSG_ENABLE_LOCAL_VIDEO = 8 << 10 | 34;
    private static final int MSG_MUTE_LOCAL_AUDIO_STREAM = 8 << 10 | 36;
    private static final int MSG_SET_LIVE_TRANSCODING = 8 << 10 | 38;
    private static final int MSG_ADD_PUBLISH_STREAM_URL = 8 << 10 | 40;
    private static final int MSG_REMOVE_PUBLISH_STREAM_URL = 8 << 10 | 48;
    private static final int MSG_START_PREVIEW = 8 << 10 | 50;
    private static final int MSG_ADJUST_PLAYBACK_SIGNAL_VOLUME = 8 << 10 | 52;
    private static final int MSG_SET_LOCAL_VIDEO_MIRROR_MODE = 8 << 10 | 53;
    private static final int MSG_SET_BEAUTY = 8 << 10 | 54;
    private static final int MSG_MUTE_ALL_REMOTE_AUDIO = 8 << 10 | 55;
    /**
     * Computed once when the class loads; the log directory is this path followed by the package
     * name.
     */
    static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath() + "/";
    private static final String LOG_FILE_NAME = "talk_fun_rtc.log";
    /**
     * Created once and shared through getEngineConfig; the role and channel are written on the
     * calling thread, and leaveChannel resets it.
     */
    private final EngineConfig engineConfig;
    Context context;
    RtcEngine rtcEngine;
    private Looper looper;
    /**
     * Null until setVideoEncoderConfiguration is called or configEngine fills in its default.
     */
    private VideoEncoderConfiguration videoEncoderConfig;
    /**
     * Volatile so the polling loop in waitForReady sees the write made by run on the worker; exit
     * sets it back to false.
     */
    private volatile boolean ready;
    /**
     * Assigned only in run, on the worker, so the messages it receives are handled on this thread.
     */
    private WorkerThreadHandler handler;

    public RtcWorkerThread(Context context) {
        this.context = context;
        engineConfig = new EngineConfig();
    }

    /**
     * Returns null once exit has cleared the context; otherwise creates the package-named
     * directory under external storage if it is missing and names the log file inside it.
     */
    private File getLogFile() {
        if (context == null)
            return null;

        File dir = new File(externalStorageDir + context.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, LOG_FILE_NAME);
    }

    /**
     * With an Activity context, onSuccess runs on the UI thread; otherwise it runs directly on the
     * current thread. A null callback is skipped.
     */
    private void notifyInitSuccess(final RtcInitCallback callback) {
        if (callback == null)
            return;

        if (context == null || !(context instanceof Activity)) {
            callback.onSuccess();
            return;
        }

        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Same thread choice as notifyInitSuccess, passing -1 and the exception's message to onFail.
     */
    private void notifyInitFailure(final RtcInitCallback callback, final Exception e) {
        if (callback == null)
            return;

        if (context == null || !(context instanceof Activity)) {
            callback.onFail(-1, e.getMessage());
            return;
        }

        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(-1, e.getMessage());
            }
        });
    }

    // Hands the call to the worker thread when called from another thread; returns true if it was posted.
    private boolean postToWorker(int action, Object obj) {
        // Comparing with this tells the worker apart from every other caller; on the worker the
        // calling method goes on to the engine itself.
        if (Thread.currentThread() != this) {
            // obj carries the arguments, which handleMessage unpacks and casts in the same order
            // they were packed.
            Message message = Message.obtain();
            message.what = action;
            message.obj = obj;
            handler.sendMessage(message);
            return true;
        }

        return false;
    }

    public final void addPublishStreamUrl(String url, boolean readback) {
        // A posted call reaches the engine later, on the worker.
        boolean posted = postToWorker(MSG_ADD_PUBLISH_STREAM_URL, new Object[]{url, readback});
        // Returns when the call was posted, since the worker repeats it, or when no engine exists
        // yet, in which case the call is dropped; the same check follows each posting method
        // below.
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.addPublishStreamUrl(url, readback);
    }

    public void adjustPlaybackSignalVolume(int volume) {
        // The int is boxed into an Integer here and unboxed in handleMessage.
        boolean posted = postToWorker(MSG_ADJUST_PLAYBACK_SIGNAL_VOLUME, volume);
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.adjustPlaybackSignalVolume(volume);
    }

    public final void configEngine(int cRole) {
        boolean posted = postToWorker(MSG_CONFIG_ENGINE, new Object[]{cRole});
        // The role travels in a one-element array read as data[0]; posted or not, it is also
        // stored at once on the calling thread, and the worker stores it again.
        engineConfig.mClientRole = cRole;

        if (rtcEngine == null || posted) {
            return;
        }

        // Keeps a configuration set earlier by setVideoEncoderConfiguration; otherwise builds a
        // 320x240, 15 fps fixed-landscape default, which stays for later calls.
        if (videoEncoderConfig == null) {
            videoEncoderConfig = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_320x240,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        }
        rtcEngine.setVideoEncoderConfiguration(videoEncoderConfig);
        rtcEngine.enableAudioVolumeIndication(2000, 3, false);
        rtcEngine.setClientRole(cRole);
    }

    public final void enableLocalVideo(boolean enabled) {
        boolean posted = postToWorker(MSG_ENABLE_LOCAL_VIDEO, enabled);

        if (rtcEngine == null || posted) {
            return;
        }

        // enabled false sends muteLocalVideoStream(true), and true unmutes the stream.
        rtcEngine.muteLocalVideoStream(!enabled);
    }

    public final void enableWebSdkInteroperability(boolean enabled) {
        boolean posted = postToWorker(MSG_ENABLE_WEB_SDK_INTEROPERABILITY, enabled);
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.enableWebSdkInteroperability(enabled);
    }

    public void ensureRtcEngineReadyLock(final String appId, final RtcInitCallback callback, final IRtcEngineEventHandler handler) {
        // Posts without checking the thread, so the engine is created on the worker even when
        // called from it; the this prefix is needed because the parameter named handler is the
        // engine event handler.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Thrown on the worker, so the caller's thread does not see this exception and the
                // callback is not called.
                if (TextUtils.isEmpty(appId)) {
                    throw new RuntimeException("rtc appid is null");
                }
                try {
                    rtcEngine = RtcEngine.create(context.getApplicationContext(), appId, handler);
                } catch (Exception e) {
                    // The callback hears of the failure first, then the exception is rethrown with
                    // the stack trace in its message.
                    notifyInitFailure(callback, e);
                    throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
                }

                // These settings run before the success callback, so a caller waiting for
                // onSuccess gets an engine already set up this way.
                rtcEngine.setChannelProfile(1);
                rtcEngine.enableVideo();
                rtcEngine.setAudioProfile(0, 3);

                // Null once exit has cleared the context, and then no log file is set.
                File logFile = getLogFile();
                if (logFile != null) {
                    rtcEngine.setLogFile(logFile.getPath());
                }

                notifyInitSuccess(callback);
            }
        });
    }

    public final void exit() {
        // From another thread the exit is posted, so it runs on the worker after the call it runs.
        if (postToWorker(MSG_EXIT, null)) {
            return;
        }
        // Takes the same lock as the setup block in run.
        synchronized (this) {
            ready = false;
            // With no context, getLogFile returns null and the notify methods call back directly.
            context = null;
            // Drops every message and runnable still queued, so calls posted behind the exit never
            // run.
            handler.removeCallbacksAndMessages(null);

            if (looper != null) {
                // Quitting ends Looper.loop in run, letting the thread finish.
                looper.quit();
                looper = null;
            }

            // Clears the handler's weak reference, so any message still delivered is ignored.
            handler.release();

            if (rtcEngine != null) {
                // Detaches the local view before the reference is dropped.
                rtcEngine.setupLocalVideo(null);
                rtcEngine = null;

                // destroy runs on its own thread, once this one is done with the engine; exit does
                // not wait for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RtcEngine.destroy();
                    }
                }).start();
            }
        }
    }

    public final EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /**
     * Null before ensureRtcEngineReadyLock has run on the worker and after exit; callers using it
     * directly bypass the worker thread.
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public final void joinChannel(String token, String channel, int optionalUid) {
        // Packed as uid, token, channel; handleMessage reads data[1], data[2], data[0] to restore
        // the token, channel, uid order, so both sides must change together.
        boolean posted = postToWorker(MSG_JOIN_CHANNEL, new Object[]{optionalUid, token, channel});
        // Stored on the calling thread even when no engine exists yet.
        engineConfig.mChannel = channel;

        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.joinChannel(token, channel, "", optionalUid);
    }

    public final void leaveChannel() {
        // The empty string only fills obj; leaveChannel takes no argument.
        boolean posted = postToWorker(MSG_LEAVE_CHANNEL, "");
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.leaveChannel();
        Log.e("leaveChannel", "leaveChannel");
        // Reset only after a real leave on the worker, not when the call was posted or the engine
        // is null.
        engineConfig.reset();
    }

    public void muteAllRemoteAudio(boolean mute) {
        boolean posted = postToWorker(MSG_MUTE_ALL_REMOTE_AUDIO, mute);
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.muteAllRemoteAudioStreams(mute);
    }

    public final void muteLocalAudioStream(boolean mute) {
        boolean posted = postToWorker(MSG_MUTE_LOCAL_AUDIO_STREAM, mute);

        if (rtcEngine == null || posted) {
            return;
        }


        rtcEngine.muteLocalAudioStream(mute);
    }

    public final void preview(boolean start, SurfaceView view, int uid) {
        // Packed as start, view, uid, the order handleMessage casts them in.
        boolean posted = postToWorker(MSG_PREVIEW, new Object[]{start, view, uid});
        if (rtcEngine == null || posted) {
            return;
        }

        // When start is false the view and uid are not used.
        if (start) {
            rtcEngine.setupLocalVideo(new VideoCanvas(view, 1, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }

    public final void removePublishStreamUrl(String url) {
        boolean posted = postToWorker(MSG_REMOVE_PUBLISH_STREAM_URL, url);
        if (rtcEngine == null || posted)
            return;

        rtcEngine.removePublishStreamUrl(url);
    }

    @Override
    public void run() {
        // All setup happens under the lock; ready is set last, after handler exists, so
        // waitForReady returns only once posting can work.
        synchronized (this) {
            // Binds a new Looper to this thread, which Looper.myLooper then returns.
            Looper.prepare();

            looper = Looper.myLooper();

            // Wakes any thread waiting on this object's monitor.
            notifyAll();

            handler = new WorkerThreadHandler(this);

            ready = true;
        }

        // Blocks here handling messages until exit quits the looper.
        Looper.loop();
    }

    public void setBeauty(boolean open) {
        boolean posted = postToWorker(MSG_SET_BEAUTY, open);
        if (rtcEngine == null || posted) {
            return;
        }

        // The beauty options are fixed; only open turns the effect on or off.
        rtcEngine.setBeautyEffectOptions(open, new BeautyOptions(1, 0.7f, 0.5f, 0.1f));
    }

    public final void setLiveTranscoding(LiveTranscoding transcoding) {
        boolean posted = postToWorker(MSG_SET_LIVE_TRANSCODING, transcoding);
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.setLiveTranscoding(transcoding);
    }

    public void setLocalVideoMirrorMode(int mode) {
        boolean posted = postToWorker(MSG_SET_LOCAL_VIDEO_MIRROR_MODE, mode);
        if (rtcEngine == null || posted) {
            return;
        }

        // Only the mirror mode comes from the caller; the first argument is fixed.
        rtcEngine.setLocalRenderMode(1, mode);
    }

    /**
     * Not posted, so it runs on the caller's thread; the stored value replaces the default in
     * later configEngine calls.
     */
    public final void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        this.videoEncoderConfig = configuration;
        if (rtcEngine != null) {
            rtcEngine.setVideoEncoderConfiguration(configuration);
        }
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        // With these defaults, mutedAudio false gives muteLocalAudioStream(true) and mutedVideo
        // true gives enableLocalVideo(true).
        setupLocalVideo(canvas, false, true);
    }

    /**
     * Runs on the caller's thread without posting and does nothing before the engine exists;
     * mutedAudio is negated for muteLocalAudioStream while mutedVideo goes straight to
     * enableLocalVideo.
     */
    public void setupLocalVideo(VideoCanvas canvas, boolean mutedAudio, boolean mutedVideo) {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.setupLocalVideo(canvas);
        rtcEngine.muteLocalAudioStream(!mutedAudio);
        rtcEngine.enableLocalVideo(mutedVideo);
    }

    public void setupRemoteVideo(VideoCanvas remote) {
        boolean posted = postToWorker(MSG_SETUP_REMOTE_VIDEO, remote);
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.setupRemoteVideo(remote);
    }

    public void startPreview() {
        // The empty string only fills obj; startPreview takes no argument.
        boolean posted = postToWorker(MSG_START_PREVIEW, "");
        if (rtcEngine == null || posted) {
            return;
        }

        rtcEngine.startPreview();
    }

    /**
     * Polls every 20 ms until run sets ready; an interrupt is printed and waiting goes on, so it
     * returns only once the thread is ready.
     */
    public final void waitForReady() {
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the thread weakly so queued messages do not keep it reachable; once released or
     * collected, messages are ignored.
     */
    private static final class WorkerThreadHandler extends Handler {
        private WeakReference<RtcWorkerThread> threadRef;

        WorkerThreadHandler(RtcWorkerThread thread) {
            if (threadRef != null) {
                threadRef.clear();
            }

            threadRef = new WeakReference<>(thread);
        }

        private RtcWorkerThread getThread() {
            return (threadRef == null) ? null : threadRef.get();
        }

        @Override
        public final void handleMessage(Message msg) {
            // Null after release, so messages arriving after exit do nothing.
            RtcWorkerThread thread = (threadRef == null) ? null : threadRef.get();
            if (thread == null) {
                return;
            }

            // Each case calls the public method again; on this thread postToWorker returns false,
            // so the engine call runs. Each cast must match what its method packed.
            switch (msg.what) {
                case RtcWorkerThread.MSG_ENABLE_LOCAL_VIDEO:
                    thread.enableLocalVideo((Boolean) msg.obj);
                    break;

                case RtcWorkerThread.MSG_MUTE_LOCAL_AUDIO_STREAM:
                    thread.muteLocalAudioStream((Boolean) msg.obj);
                    break;
                case RtcWorkerThread.MSG_JOIN_CHANNEL: {
                    Object[] data = (Object[]) msg.obj;
                    thread.joinChannel((String) data[1], (String) data[2], (int) data[0]);
                    break;
                }
                case RtcWorkerThread.MSG_ENABLE_WEB_SDK_INTEROPERABILITY: {
                    thread.enableWebSdkInteroperability((Boolean) msg.obj);
                    break;
                }
                case RtcWorkerThread.MSG_LEAVE_CHANNEL:
                    thread.leaveChannel();
                    break;
                case RtcWorkerThread.MSG_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    thread.configEngine((Integer) data[0]);
                    break;
                }
                case RtcWorkerThread.MSG_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;
                    thread.preview((Boolean) data[0], (SurfaceView) data[1], (Integer) data[2]);
                    break;
                }
                case RtcWorkerThread.MSG_SETUP_LOCAL_VIDEO: {
                    Object[] data = (Object[]) msg.obj;
                    thread.setupLocalVideo((VideoCanvas) data[0], (Boolean) data[1], (Boolean) data[2]);
                    break;
                }
                case RtcWorkerThread.MSG_SETUP_REMOTE_VIDEO: {
                    thread.setupRemoteVideo((VideoCanvas) msg.obj);
                    break;
                }
                case RtcWorkerThread.MSG_EXIT:
                    // Here on the worker, exit does the real shutdown instead of posting again.
                    thread.exit();
                    break;
                case RtcWorkerThread.MSG_SET_LIVE_TRANSCODING:
                    thread.setLiveTranscoding((LiveTranscoding) msg.obj);
                    break;
                case RtcWorkerThread.MSG_ADD_PUBLISH_STREAM_URL:
                    // data is {url, readback}, as packed in addPublishStreamUrl.
                    Object[] data = (Object[]) msg.obj;
                    thread.addPublishStreamUrl((String) data[0], (Boolean) data[1]);
                    break;
                case RtcWorkerThread.MSG_REMOVE_PUBLISH_STREAM_URL:
                    thread.removePublishStreamUrl((String) msg.obj);
                    break;
                case RtcWorkerThread.MSG_START_PREVIEW:
                    thread.startPreview();
                    break;
                case RtcWorkerThread.MSG_ADJUST_PLAYBACK_SIGNAL_VOLUME:
                    thread.adjustPlaybackSignalVolume((Integer) msg.obj);
                    break;
                case RtcWorkerThread.MSG_SET_LOCAL_VIDEO_MIRROR_MODE:
                    thread.setLocalVideoMirrorMode((Integer) msg.obj);
                    break;
                case RtcWorkerThread.MSG_SET_BEAUTY:
                    thread.setBeauty((Boolean) msg.obj);
                    break;
                case RtcWorkerThread.MSG_MUTE_ALL_REMOTE_AUDIO:
                    thread.muteAllRemoteAudio((Boolean) msg.obj);
                    break;
                // Unknown codes are ignored.
                default:
                    break;
            }
        }

        /**
         * Called from exit; clearing the reference makes later messages return early.
         */
        public final void release() {
            if (threadRef != null) {
                threadRef.clear();
                threadRef = null;
            }
        }
    }
}
