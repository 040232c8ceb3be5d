// Stand-in for the classroom SDK's playback data manager: holds the chats, questions, chapters,
// popups and album of the playback that HtSdk loaded (see HtSdk for the JSON). Chats and questions
// are served in pages of PAGE_SIZE; auto-scroll follows the engine's clock. Every callback runs on
// the main thread.
package com.zalrerex.sdk.data;

import android.os.Handler;
import android.os.Looper;

import com.zalrerex.sdk.event.AutoScrollListener;
import com.zalrerex.sdk.event.HtDispatchPlaybackMsgListener;
import com.zalrerex.sdk.event.PlaybackPopupListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.ChapterEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PlaybackDataManage {
    public static final int PAGE_SIZE = 20;

    public enum DataType {
        CHAT, QUESTION, CHAPTER
    }

    private static PlaybackDataManage instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ChatEntity> chats = new ArrayList<>();
    private List<QuestionEntity> questions = new ArrayList<>();
    private List<ChapterEntity> chapters = new ArrayList<>();
    private List<PopupItem> popups = new ArrayList<>();
    private List<AlbumItemEntity> albumList = new ArrayList<>();
    /** the loaded window of chats and of questions: {from, to} */
    private final Map<DataType, int[]> windows = new EnumMap<>(DataType.class);
    private final Map<DataType, AutoScrollListener> autoScrollListeners = new EnumMap<>(DataType.class);
    private HtDispatchPlaybackMsgListener chatListener;
    private HtDispatchPlaybackMsgListener questionListener;
    private PlaybackPopupListener popupListener;
    private boolean autoScrollPaused;
    private int playTime;

    public static synchronized PlaybackDataManage getInstance() {
        if (instance == null) {
            instance = new PlaybackDataManage();
        }
        return instance;
    }

    /**
     * Called by HtSdk with a loaded playback: the first page of chats and questions is loaded and
     * their listeners hear of it.
     */
    public void setData(List<ChatEntity> chats, List<QuestionEntity> questions, List<ChapterEntity> chapters,
                        List<PopupItem> popups, List<AlbumItemEntity> albumList) {
        this.chats = chats;
        this.questions = questions;
        this.chapters = chapters;
        this.popups = popups;
        this.albumList = albumList;
        windows.put(DataType.CHAT, new int[]{0, Math.min(PAGE_SIZE, chats.size())});
        windows.put(DataType.QUESTION, new int[]{0, Math.min(PAGE_SIZE, questions.size())});
        playTime = 0;
        if (chatListener != null) chatListener.getPlaybackMsgSuccess(0);
        if (questionListener != null) questionListener.getPlaybackMsgSuccess(0);
    }

    private List<?> all(DataType type) {
        return type == DataType.CHAT ? chats : type == DataType.QUESTION ? questions : chapters;
    }

    private int[] window(DataType type) {
        int[] window = windows.get(type);
        return window != null ? window : new int[]{0, all(type).size()};
    }

    private HtDispatchPlaybackMsgListener listener(DataType type) {
        return type == DataType.CHAT ? chatListener : type == DataType.QUESTION ? questionListener : null;
    }

    /** The loaded chats, a new list each call. */
    public List<ChatEntity> getChatList() {
        int[] window = window(DataType.CHAT);
        return new ArrayList<>(chats.subList(window[0], window[1]));
    }

    /** The loaded questions, a new list each call. */
    public List<QuestionEntity> getRawQuestionList() {
        int[] window = window(DataType.QUESTION);
        return new ArrayList<>(questions.subList(window[0], window[1]));
    }

    public List<ChapterEntity> getChapterList() {
        return new ArrayList<>(chapters);
    }

    public List<AlbumItemEntity> getAlbumList() {
        return albumList;
    }

    /**
     * Loads the page before the loaded ones; success gives the index of its last item.
     */
    public void loadDownMoreData(DataType type) {
        handler.post(() -> {
            HtDispatchPlaybackMsgListener listener = listener(type);
            int[] window = windows.get(type);
            if (listener == null) return;
            if (window == null || window[0] == 0) {
                listener.getPlaybackMsgFail("没有更多数据");
                return;
            }
            int from = Math.max(0, window[0] - PAGE_SIZE);
            int added = window[0] - from;
            window[0] = from;
            listener.getPlaybackMsgSuccess(added - 1);
        });
    }

    /**
     * Loads the page after the loaded ones; success gives the index of its first item.
     */
    public void loadUpMoreData(DataType type) {
        handler.post(() -> {
            HtDispatchPlaybackMsgListener listener = listener(type);
            int[] window = windows.get(type);
            if (listener == null) return;
            if (window == null || window[1] == all(type).size()) {
                listener.getPlaybackMsgFail("没有更多数据");
                return;
            }
            int first = window[1] - window[0];
            window[1] = Math.min(all(type).size(), window[1] + PAGE_SIZE);
            listener.getPlaybackMsgSuccess(first);
        });
    }

    /**
     * listener hears, at once and at each tick of the clock, the index (in the loaded list) of the
     * last item at or before the play time; the next page is loaded as playback reaches it, and a
     * seek elsewhere loads the page playing instead of the loaded ones.
     */
    public void startAutoScroll(AutoScrollListener listener, DataType type) {
        autoScrollListeners.put(type, listener);
        handler.post(() -> {
            if (autoScrollListeners.get(type) == listener) scroll(type, listener);
        });
    }

    public void stopAutoScroll() {
        autoScrollListeners.clear();
    }

    public void pauseAutoScroll() {
        autoScrollPaused = true;
    }

    public void resumeAutoScroll() {
        autoScrollPaused = false;
    }

    public void setChatListener(HtDispatchPlaybackMsgListener listener) {
        chatListener = listener;
    }

    public void setQuestionListener(HtDispatchPlaybackMsgListener listener) {
        questionListener = listener;
    }

    public void setPlaybackPopupListener(PlaybackPopupListener listener) {
        popupListener = listener;
    }

    /** A tick of HtSdk's clock: popups passed go to the popup listener, then auto-scroll. */
    public void onPlayTime(int time) {
        for (PopupItem popup : popups) {
            if (popup.time > playTime && popup.time <= time && popupListener != null) {
                popupListener.onPopupData(popup);
            }
        }
        playTime = time;
        if (autoScrollPaused) return;
        for (Map.Entry<DataType, AutoScrollListener> entry : new ArrayList<>(autoScrollListeners.entrySet())) {
            scroll(entry.getKey(), entry.getValue());
        }
    }

    /** A seek: popups before the new position are skipped. */
    public void onSeek(int time) {
        playTime = time;
    }

    private void scroll(DataType type, AutoScrollListener listener) {
        List<?> items = all(type);
        int last = -1;
        for (int i = 0; i < items.size(); i++) {
            if (timeOf(items.get(i)) <= playTime) last = i;
        }
        if (last < 0) return;
        int[] window = windows.get(type);
        if (window != null) {
            if (last >= window[1] && last < window[1] + PAGE_SIZE) {
                // playback reached the next page: it is added
                window[1] = Math.min(items.size(), window[1] + PAGE_SIZE);
            } else if (last < window[0] || last >= window[1]) {
                // a seek away from the loaded pages: the page playing replaces them
                window[0] = last / PAGE_SIZE * PAGE_SIZE;
                window[1] = Math.min(items.size(), window[0] + PAGE_SIZE);
            }
            last -= window[0];
        }
        listener.scrollToItem(last);
    }

    private static int timeOf(Object item) {
        String time;
        if (item instanceof ChapterEntity) return ((ChapterEntity) item).getTime();
        time = item instanceof ChatEntity ? ((ChatEntity) item).getTime() : ((QuestionEntity) item).getTime();
        try {
            return Integer.parseInt(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
