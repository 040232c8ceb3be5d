// Stand-in for the classroom SDK's playback engine (the vendor's video player, whiteboard renderer
// and playback server), plain but computed from its input. It plays a playback JSON: a clock
// stands in for the video, the whiteboard is a plain view showing the current chapter's page
// image, the camera video a plain view.
//
// The token is the address of the playback JSON: a file path, or a file: or http(s): URL. Its keys
// are the SDK beans' own field names:
//   liveId, title, duration (seconds)   PlaybackInfo
//   video         true when the playback has a camera video
//   lines         [CDNItem {sourceName, selected, operators: [NetItem {name}]}]
//   chapters      [ChapterEntity {page, course, time (play second), thumb (image address)}]
//   chats         [ChatEntity {uuid, nickname, role, avatar, msg, imgUrl, time, timestamp,
//                               chatReplyList: [ChatReply {nickname}]}]   in play order
//   questions     [QuestionEntity {nickname, role, avatar, content, time, answer, hasAnswer,
//                                   answerList: [QuestionEntity]}]        in play order
//   albumList     [AlbumItemEntity {token, title}]   the album this playback is the first item of
//   popups        [PopupItem {uuid, type, content, popupposit, duration (seconds), time}]
//   lifeConfig    LifeConfig {global: {switchX: {popUp: {playback: 1}}}}
// Example: {"liveId":"L1","title":"第一课","duration":600,"video":true,
//           "chapters":[{"page":"1","course":"导入","time":0,"thumb":"/data/p1.png"}]}
package com.zalrerex.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.sdk.consts.TFMode;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.event.OnUpdatePlayTimeListener;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.ChapterEntity;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.sdk.offline.PlaybackDownloader;
import com.zalrerex.sdk.offline.http.DownLoadManager;

import java.util.ArrayList;
import java.util.List;

public class HtSdk {
    public static final int STATUS_PAUSED = 1, STATUS_PLAYING = 2, STATUS_ENDED = 3, STATUS_MESSAGE = 4, STATUS_STOPPED = 5;

    private static HtSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private String offlineId;
    private String initToken;
    private Context context;
    private ViewGroup whiteboardGroup;
    private ViewGroup videoGroup;
    private ViewGroup desktopVideoGroup;
    private View loadingView;
    private View loadFailView;
    private ImageView whiteboard;
    private View video;
    private int whiteboardColor = Color.WHITE;
    private PlaybackListener playbackListener;
    private OnUpdatePlayTimeListener updatePlayTimeListener;
    private OnVideoStatusChangeListener videoStatusListener;
    private OnVideoChangeListener videoChangeListener;

    private String token;
    private int loadSerial;
    private boolean loading;
    private boolean playLocal;
    private List<AlbumItemEntity> albumList;
    private int albumIndex;
    private ArrayList<CDNItem> lines = new ArrayList<>();
    private int status;
    private int time;
    private long duration;
    private float speed = 1f;
    private boolean suspended;
    private int chapterShown = -1;
    private final Runnable tick = this::tick;

    public static synchronized HtSdk getInstance() {
        if (instance == null) {
            instance = new HtSdk();
        }
        return instance;
    }

    /**
     * wbGroup takes the whiteboard, videoGroup the camera video. The playback loads off the main
     * thread once the caller's current work is done, so the views and offline ids it sets right
     * after this call count.
     */
    public void init(Context context, ViewGroup wbGroup, ViewGroup videoGroup, String token, TFMode mode) {
        this.context = context;
        this.whiteboardGroup = wbGroup;
        this.videoGroup = videoGroup;
        this.token = token;
        this.initToken = token;
        this.albumList = null;
        this.albumIndex = 0;
        this.speed = 1f;
        load(token);
    }

    private void load(String address) {
        handler.removeCallbacks(tick);
        status = 0;
        loading = true;
        int serial = ++loadSerial;
        handler.post(() -> {
            if (serial != loadSerial) return;
            // a finished copy of the offline id stands for the playback it was downloaded from
            String local = offlineId != null && address != null && address.equals(initToken)
                    ? PlaybackDownloader.getInstance().getLocalToken(offlineId) : null;
            playLocal = local != null;
            String source = playLocal ? local : address;
            show(whiteboardGroup, loadingView);
            new Thread(() -> {
                String json = null;
                String error;
                try {
                    if (source == null || source.isEmpty()) {
                        throw new IllegalArgumentException("回放token为空");
                    }
                    json = DownLoadManager.readText(source);
                    error = null;
                } catch (Exception e) {
                    error = e instanceof IllegalArgumentException ? e.getMessage() : "回放加载失败：" + e.getMessage();
                }
                String result = json;
                String message = error;
                handler.post(() -> {
                    if (serial == loadSerial) {
                        loaded(result, message);
                    }
                });
            }).start();
        });
    }

    private void loaded(String json, String error) {
        loading = false;
        JsonObject root = null;
        if (error == null) {
            try {
                JsonElement element = JsonParser.parseString(json);
                root = element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException ignored) {
            }
            if (root == null) {
                error = "回放数据无效";
            }
        }
        if (error != null) {
            show(whiteboardGroup, loadFailView);
            if (playbackListener != null) playbackListener.onInitFail(error);
            return;
        }
        PlaybackInfo info = gson.fromJson(root, PlaybackInfo.class);
        if (albumList != null) {
            info.setAlbum(albumList, albumIndex);
        } else {
            albumList = info.getAlbumList();
        }
        PlaybackInfo.setInstance(info);
        duration = info.getDurationLong();
        time = 0;
        chapterShown = -1;
        lines = list(root, "lines", new TypeToken<ArrayList<CDNItem>>() {});
        boolean anySelected = false;
        for (CDNItem line : lines) anySelected |= line.isSelected();
        if (!anySelected && !lines.isEmpty()) lines.get(0).setSelected(true);

        whiteboard = new ImageView(context);
        whiteboard.setBackgroundColor(whiteboardColor);
        whiteboard.setScaleType(ImageView.ScaleType.FIT_CENTER);
        show(whiteboardGroup, whiteboard);
        boolean hasVideo = root.has("video") && root.get("video").getAsBoolean();
        video = null;
        if (hasVideo) {
            video = new View(context);
            video.setBackgroundColor(0xFF263238);
        }
        show(videoGroup, video);

        PlaybackDataManage.getInstance().setData(list(root, "chats", new TypeToken<ArrayList<com.zalrerex.sdk.module.ChatEntity>>() {}),
                list(root, "questions", new TypeToken<ArrayList<com.zalrerex.sdk.module.QuestionEntity>>() {}),
                list(root, "chapters", new TypeToken<ArrayList<ChapterEntity>>() {}),
                list(root, "popups", new TypeToken<ArrayList<com.zalrerex.sdk.module.PopupItem>>() {}),
                albumList == null ? new ArrayList<>() : albumList);
        if (playbackListener != null) playbackListener.initSuccess();
        if (videoChangeListener != null) {
            if (hasVideo) {
                videoChangeListener.onVideoStart(1);
                videoChangeListener.onCameraShow();
            } else {
                videoChangeListener.onVideoStop(0);
            }
        }
        showChapter();
        setStatus(STATUS_PLAYING, "");
    }

    private <T> ArrayList<T> list(JsonObject root, String key, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = root.has(key) ? gson.fromJson(root.get(key), type.getType()) : null;
        return list == null ? new ArrayList<>() : list;
    }

    private void show(ViewGroup group, View view) {
        if (group == null) return;
        group.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            group.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    private void setStatus(int status, String message) {
        this.status = status;
        handler.removeCallbacks(tick);
        if (status == STATUS_PLAYING && !suspended) {
            handler.postDelayed(tick, (long) (1000 / speed));
        }
        if (videoStatusListener != null) videoStatusListener.onVideoStatusChange(status, message);
    }

    private void tick() {
        if (status != STATUS_PLAYING || suspended) return;
        time = (int) Math.min(duration, time + 1);
        playTimeChanged();
        if (time >= duration) {
            setStatus(STATUS_ENDED, "");
        } else {
            handler.postDelayed(tick, (long) (1000 / speed));
        }
    }

    private void playTimeChanged() {
        if (updatePlayTimeListener != null) updatePlayTimeListener.onUpdatePlayTime(time);
        PlaybackDataManage.getInstance().onPlayTime(time);
        showChapter();
    }

    /**
     * The whiteboard shows the page image of the chapter playing (a local copy when there is one);
     * a blackboard page (above 10000) is a plain dark board.
     */
    private void showChapter() {
        List<ChapterEntity> chapters = PlaybackDataManage.getInstance().getChapterList();
        int current = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getTime() <= time) current = i;
        }
        if (current == chapterShown || whiteboard == null || current < 0) return;
        chapterShown = current;
        ChapterEntity chapter = chapters.get(current);
        String page = chapter.getPage();
        if (page != null && page.matches("\\d+") && Long.parseLong(page) > 10000) {
            whiteboard.setImageDrawable(null);
            whiteboard.setBackgroundColor(0xFF1B5E20);
            return;
        }
        whiteboard.setBackgroundColor(whiteboardColor);
        String local = playLocal ? PlaybackDownloader.getInstance().getThumbnailPath(offlineId, chapter.getThumb()) : null;
        Glide.with(context).load(local != null && !local.isEmpty() ? local : chapter.getThumb()).into(whiteboard);
    }

    public void setWhiteboardBackgroudColor(int color) {
        whiteboardColor = color;
        if (whiteboard != null) whiteboard.setBackgroundColor(color);
    }

    public void setDesktopVideoContainer(ViewGroup desktopVideoGroup) {
        this.desktopVideoGroup = desktopVideoGroup;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setUpdatePlayTimeListener(OnUpdatePlayTimeListener listener) {
        updatePlayTimeListener = listener;
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        videoStatusListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setLoadingView(View view) {
        loadingView = view;
        if (loading) show(whiteboardGroup, view);
    }

    public void setLoadFailView(View view) {
        loadFailView = view;
    }

    /**
     * With true, a finished download of this id is played instead of the token's address.
     */
    public void setIsPlayOffline(String id, boolean offline) {
        if (offline) offlineId = id;
        else if (id != null && id.equals(offlineId)) offlineId = null;
    }

    public boolean isPlayLocal() {
        return playLocal;
    }

    public PlaybackInfo getPlaybackInfo() {
        return PlaybackInfo.getInstance();
    }

    public long getVideoCurrentTime() {
        return time;
    }

    public int getVideoCurrentStatus() {
        return status;
    }

    public void setPlaybackPlaySpeed(float speed) {
        this.speed = speed;
        if (status == STATUS_PLAYING && !suspended) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, (long) (1000 / speed));
        }
    }

    public void playbackPause() {
        if (status == STATUS_PLAYING) setStatus(STATUS_PAUSED, "");
    }

    public void playbackResume() {
        if (status == STATUS_ENDED) {
            playbackSeekTo(0);
        }
        if (status == STATUS_PAUSED || status == STATUS_ENDED || status == STATUS_STOPPED) {
            setStatus(STATUS_PLAYING, "");
        }
    }

    /**
     * Seconds; kept within the playback. Popups before the new position are not shown.
     */
    public void playbackSeekTo(long seconds) {
        if (PlaybackInfo.getInstance() == null) return;
        time = (int) Math.max(0, Math.min(duration, seconds));
        PlaybackDataManage.getInstance().onSeek(time);
        if (status == STATUS_ENDED && time < duration) {
            setStatus(STATUS_PAUSED, "");
        }
        playTimeChanged();
    }

    public void onResume() {
        suspended = false;
        if (status == STATUS_PLAYING) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, (long) (1000 / speed));
        }
    }

    public void onPause() {
        suspended = true;
        handler.removeCallbacks(tick);
    }

    public void onStop() {
        onPause();
    }

    public void release() {
        loadSerial++;
        loading = false;
        handler.removeCallbacks(tick);
        status = 0;
        time = 0;
        suspended = false;
        playLocal = false;
        whiteboard = null;
        video = null;
        playbackListener = null;
        updatePlayTimeListener = null;
        videoStatusListener = null;
        videoChangeListener = null;
        PlaybackInfo.setInstance(null);
    }

    /**
     * Loads the playback again from its address; the caller restores the position.
     */
    public void reload() {
        load(token);
    }

    public void getNetworkList(OnGetNetworkChoicesCallback callback) {
        handler.post(() -> {
            if (lines.isEmpty()) {
                callback.onGetChoicesError("没有可用线路");
            } else {
                callback.onGetChoicesSuccess(new NetWorkEntity(lines));
            }
        });
    }

    public void setNetwork(int position, NetItem netItem, OnSetNetworkCallback callback) {
        handler.post(() -> {
            if (position < 0 || position >= lines.size()) {
                callback.onSwitchError("线路不存在");
                return;
            }
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).setSelected(i == position);
            }
            callback.onSwitchSuccess();
        });
    }

    /**
     * Swaps the whiteboard and the camera video between their two containers.
     */
    public void exchangeVideoAndWhiteboard() {
        if (whiteboard == null || video == null) return;
        ViewGroup wbParent = (ViewGroup) whiteboard.getParent();
        ViewGroup videoParent = (ViewGroup) video.getParent();
        show(videoParent, whiteboard);
        show(wbParent, video);
    }

    /**
     * Stops this item and plays the album item's own token, keeping the album.
     */
    public void playAlbum(AlbumItemEntity item) {
        if (albumList == null || !albumList.contains(item)) return;
        albumIndex = albumList.indexOf(item);
        setStatus(STATUS_STOPPED, "");
        token = item.getToken();
        load(token);
        if (videoStatusListener != null) videoStatusListener.onVideoStatusChange(STATUS_MESSAGE, "即将播放：" + item.getTitle());
    }
}
