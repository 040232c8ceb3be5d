/*
 * Connects the playback SDK to the UI. `init` passes the view containers to HtSdk and registers
 * this object as the listener for playback init, play time and popups. Each callback becomes a
 * `postValue` on a LiveData field, so the callbacks can arrive on any thread. Download requests go
 * through PlaybackDownloader, which registers a task the first time a record id is seen. Popups
 * pass a config check and then enter a first-in-first-out queue, so one popup is shown at a time
 * for its own duration.
 */
package com.rn.zalrerex.classiclive.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rn.zalrerex.classiclive.event.PlaybackInitStatus;
import com.rn.zalrerex.commonui.common.SingleLiveEvent;
import com.rn.zalrerex.commonui.util.SeekBarHelper;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.OnUpdatePlayTimeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.event.PlaybackPopupListener;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.offline.PlaybackDownloader;
import com.zalrerex.sdk.offline.http.PreDownLoad;

import java.util.ArrayList;
import java.util.List;

public class PlaybackViewModel extends ViewModel implements PlaybackListener, OnUpdatePlayTimeListener, PlaybackPopupListener {

    public SingleLiveEvent<PlaybackInitStatus> playBackInitEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> updatePlayTimeLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<String> downloadEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<SpannableString> danMuLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> scrollChatItemEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> playbackMsgStatusEvent = new SingleLiveEvent<>();
    public MutableLiveData<Integer> albumIndexEvent = new MutableLiveData<>();
    public SingleLiveEvent<PopupItem> popupItemLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> playbackChatStartScrollEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> playbackQuestionStartScrollEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> playbackChapterStartScrollEvent = new SingleLiveEvent<>();
    public String playbackId;
    /**
     * Optional helper set through `setSeekBarHelper`; `resetSeekBarProgress` does nothing until it
     * is set.
     */
    private SeekBarHelper seekBarHelper;

    /**
     * Must run before playback so the SDK knows where to draw video, whiteboard and desktop video.
     * Registering this instance routes the SDK's init result, play time and popup data into the
     * fields above.
     */
    public void init(Context context, ViewGroup viewGroup, ViewGroup wbGroup, ViewGroup desktopVideoGroup, String recordId, TFMode tfMode) {
        HtSdk.getInstance().init(context, viewGroup, wbGroup, recordId, tfMode);
        HtSdk.getInstance().setWhiteboardBackgroudColor(Color.TRANSPARENT);
        HtSdk.getInstance().setDesktopVideoContainer(desktopVideoGroup);
        HtSdk.getInstance().setPlaybackListener(this);
        HtSdk.getInstance().setUpdatePlayTimeListener(this);
        PlaybackDataManage.getInstance().setPlaybackPopupListener(this);

    }

    public void setSeekBarHelper(SeekBarHelper seekBarHelper) {
        this.seekBarHelper = seekBarHelper;
    }

    public void resetSeekBarProgress() {
        if (seekBarHelper != null) {
            seekBarHelper.resetSeekBarProgress();
        }
    }

    @Override
    public void initSuccess() {
        // Success and failure go out on the same event as a status object; only the failure
        // variant carries the SDK message.
        playBackInitEvent.postValue(new PlaybackInitStatus(PlaybackInitStatus.SUCCESS));
    }

    @Override
    public void onInitFail(String msg) {
        playBackInitEvent.postValue(new PlaybackInitStatus(PlaybackInitStatus.FAILED, msg));
    }

    @Override
    public void onUpdatePlayTime(int playTime) {
        updatePlayTimeLiveData.postValue(playTime);
    }

    /**
     * There are three paths. An empty URL posts an error text at once. A record id the downloader
     * does not yet hold is first appended as a task and started only when appending succeeds. An
     * id it already holds is started straight away.
     */
    public void clickToDownload(String recordUrl, String recordId) {
        if (TextUtils.isEmpty(recordUrl)) {
            downloadEvent.postValue("下载出错");
        } else if (!PlaybackDownloader.getInstance().containsID(recordId)) {
            PlaybackDownloader.getInstance().appendDownloadTask(recordUrl, recordId, null, null, new PreDownLoad.OnappendDownloadListener() {
                @Override
                public void success() {
                    // Starting inside `success` means a failed append never starts a download.
                    PlaybackDownloader.getInstance().startDownload(recordId);
                    downloadEvent.postValue("正在下载");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("zwh", code + msg);
                    // 2: 存储空间不足
                    if (code == 2) {
                        downloadEvent.postValue("内存不足");
                    } else {
                        downloadEvent.postValue("下载出错");
                    }
                }
            });
        } else {
            PlaybackDownloader.getInstance().startDownload(recordId);
            downloadEvent.postValue("正在下载");
        }

    }

    public void setPlaybackPlaySpeed(float speed) {
        HtSdk.getInstance().setPlaybackPlaySpeed(speed);
    }

    @Override
    public void onPopupData(PopupItem popupItem) {
        // Each link of the config chain is null-checked in order, so a missing config drops the
        // popup instead of queueing it.
        PlaybackInfo playbackInfo = PlaybackInfo.getInstance();
        if (playbackInfo == null || playbackInfo.getLifeConfig() == null || playbackInfo.getLifeConfig().global == null || playbackInfo.getLifeConfig().global.switchX == null || playbackInfo.getLifeConfig().global.switchX.popUp == null) {
            return;
        }
        // 回放弹窗开关：1 为显示
        if (playbackInfo.getLifeConfig().global.switchX.popUp.playback != 1) {
            return;
        }
        dispatchOrWaitPopup(popupItem);
    }

    /**
     * Pending popups in arrival order; the list also serves as the lock for queue access.
     */
    private List<PopupItem> waitPopupList = new ArrayList<>();
    /**
     * The popup currently shown, or null when none is; it is paired with `popupStartTime` to
     * decide whether its time is up.
     */
    private PopupItem dispatchedPopupItem = null;
    /**
     * Wall-clock milliseconds when the current popup was posted; -1 before the first dispatch.
     */
    private long popupStartTime = -1;

    /**
     * Always queues first and then tries to dispatch. A popup that arrives while another is shown
     * waits in the list until a later `dispatchNextPopup` call finds the slot free.
     */
    public void dispatchOrWaitPopup(PopupItem popupItem) {
        synchronized (waitPopupList) {
            waitPopupList.add(popupItem);
            dispatchNextPopup(false);
        }
    }

    /**
     * With `nextNow` false, a popup still inside its duration (seconds times 1000) blocks the
     * queue. For duration 5 started at t, a call at t+3000 ms sees 3000 < 5000 and returns.
     * Otherwise the current popup is dropped, and the head of the queue, if any, is posted and
     * timed.
     */
    public void dispatchNextPopup(boolean nextNow) {
        if (!nextNow && dispatchedPopupItem != null) {
            if (System.currentTimeMillis() - popupStartTime < dispatchedPopupItem.duration * 1000) {
                return;
            }
        }
        dispatchedPopupItem = null;
        synchronized (waitPopupList) {
            if (!waitPopupList.isEmpty()) {
                dispatchedPopupItem = waitPopupList.remove(0);
                popupStartTime = System.currentTimeMillis();
                popupItemLiveData.postValue(dispatchedPopupItem);
            }
        }
    }
}
