package com.rn.zalrerex.commonui.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Changes the media volume by a drag: the offset is the drag's share of the view's height, and a
 * drag over the whole height goes from silent to full.
 */
public class AudioManagerHelper {
    private final AudioManager audioManager;
    private int startVolume;

    public AudioManagerHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startVolumeOffset() {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void volumeOffset(float offset) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.max(0, Math.min(max, startVolume + Math.round(offset * max)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void stopVolumeOffset() {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
