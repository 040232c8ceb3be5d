// Stand-in for the Agora RTC engine (3.x API; not served here, and a device and a server): the engine,
// which records each call it is told, in order, as "name(arguments)"; getCalls gives them.
package io.agora.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;
    private final List<String> calls = new ArrayList<>();

    private RtcEngine() {
    }

    /** The one engine; the app id must be given. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        // The handler is kept nowhere, so no event ever reaches it, unlike Agora's engine, which
        // reports joins, users and errors through this handler.
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.record("create", appId);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.record("destroy");
            instance = null;
        }
    }

    /**
     * Each engine method here returns 0 and acts on nothing, whereas Agora's methods do the audio
     * and video work and return a negative code when they fail.
     */
    private int record(String name, Object... args) {
        String call = name + "(" + Arrays.toString(args).replaceAll("^\\[|\\]$", "") + ")";
        synchronized (calls) {
            calls.add(call);
        }
        return 0;
    }

    /**
     * Agora's engine has no such method; here it gives a copy of the calls recorded so far.
     */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public int setChannelProfile(int profile) {
        return record("setChannelProfile", profile);
    }

    public int enableVideo() {
        return record("enableVideo");
    }

    public int setAudioProfile(int profile, int scenario) {
        return record("setAudioProfile", profile, scenario);
    }

    public int setLogFile(String path) {
        return record("setLogFile", path);
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return record("setVideoEncoderConfiguration", configuration);
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return record("enableAudioVolumeIndication", interval, smooth, reportVad);
    }

    public int setClientRole(int role) {
        return record("setClientRole", role);
    }

    public int joinChannel(String token, String channel, String optionalInfo, int uid) {
        return record("joinChannel", token, channel, optionalInfo, uid);
    }

    public int leaveChannel() {
        return record("leaveChannel");
    }

    public int muteLocalVideoStream(boolean mute) {
        return record("muteLocalVideoStream", mute);
    }

    public int muteLocalAudioStream(boolean mute) {
        return record("muteLocalAudioStream", mute);
    }

    public int muteAllRemoteAudioStreams(boolean mute) {
        return record("muteAllRemoteAudioStreams", mute);
    }

    public int enableLocalVideo(boolean enabled) {
        return record("enableLocalVideo", enabled);
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return record("enableWebSdkInteroperability", enabled);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return record("setupLocalVideo", canvas);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return record("setupRemoteVideo", canvas);
    }

    public int startPreview() {
        return record("startPreview");
    }

    public int stopPreview() {
        return record("stopPreview");
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return record("addPublishStreamUrl", url, transcodingEnabled);
    }

    public int removePublishStreamUrl(String url) {
        return record("removePublishStreamUrl", url);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return record("adjustPlaybackSignalVolume", volume);
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return record("setBeautyEffectOptions", enabled, options);
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return record("setLiveTranscoding", transcoding);
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return record("setLocalRenderMode", renderMode, mirrorMode);
    }
}
