package com.rn.zalrerex.commonui.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrerex.common.utils.TimeUtils;
import com.zalrerex.sdk.HtSdk;

/**
 * Drives the playback seek bar: play-time ticks move it, seekTo moves it and seeks the engine. A
 * fast seek (a horizontal drag over the PPT) shows the target time in a popup and seeks on release;
 * isShowPoped stays set until the popup has gone, so the tap that may follow it only closes it.
 */
public class SeekBarHelper {
    private static final long POPUP_HIDE_DELAY = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SeekBar seekBar;
    private PopupWindow fastSeekPopup;
    private TextView fastSeekText;
    private int fastSeekStart;
    private int fastSeekTarget;
    public boolean isShowPoped = false;

    public SeekBarHelper(Context context, SeekBar seekBar) {
        this.context = context;
        this.seekBar = seekBar;
    }

    /**
     * Hands the helper another bar (portrait or landscape), which takes over max and position.
     */
    public void setSeekbar(SeekBar seekBar) {
        if (this.seekBar != null && seekBar != this.seekBar) {
            seekBar.setMax(this.seekBar.getMax());
            seekBar.setProgress(this.seekBar.getProgress());
        }
        this.seekBar = seekBar;
    }

    public void resetSeekBarProgress() {
        seekBar.setProgress(0);
    }

    public void updatePlayTime(int playTime) {
        seekBar.setProgress(playTime);
    }

    public void seekTo(int playTime) {
        seekBar.setProgress(playTime);
        HtSdk.getInstance().playbackSeekTo(playTime);
    }

    public void startFastSeek(View anchor) {
        handler.removeCallbacksAndMessages(null);
        fastSeekStart = fastSeekTarget = seekBar.getProgress();
        if (fastSeekPopup == null) {
            fastSeekText = new TextView(context);
            fastSeekText.setTextColor(Color.WHITE);
            fastSeekText.setBackgroundColor(0xAA000000);
            fastSeekText.setPadding(24, 12, 24, 12);
            fastSeekPopup = new PopupWindow(fastSeekText, -2, -2);
        }
        showTarget();
        if (!fastSeekPopup.isShowing() && anchor.getWindowToken() != null) {
            fastSeekPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
        isShowPoped = true;
    }

    /**
     * offset is the drag's share of the PPT's width: a drag across the whole width moves over the
     * whole playback.
     */
    public void fastSeekOffset(float offset) {
        fastSeekTarget = Math.max(0, Math.min(seekBar.getMax(), fastSeekStart + Math.round(offset * seekBar.getMax())));
        showTarget();
    }

    public void stopFastSeek() {
        seekTo(fastSeekTarget);
        handler.postDelayed(() -> {
            if (fastSeekPopup != null) {
                fastSeekPopup.dismiss();
            }
            isShowPoped = false;
        }, POPUP_HIDE_DELAY);
    }

    private void showTarget() {
        fastSeekText.setText(TimeUtils.displayHHMMSS(fastSeekTarget) + " / " + TimeUtils.displayHHMMSS(seekBar.getMax()));
    }
}
