package com.rn.zalrerex.libwidget.util;

import com.facebook.react.bridge.ReactApplicationContext;
import com.rn.zalrerex.commonui.util.ACache;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackWatchData {
    private ACache aCache;

    //缓存数据最大值 50m
    private static final int CACHE_PLAYBACK_DATA_MAX_SIZE = 50 * 1000 * 1000;
    //缓存数据最大个数
    private static final int CACHE_PLAYBACK_DATA_MAX_COUNT = Integer.MAX_VALUE;
    /**
     * 缓存文件名
     */
    private static final String CACHE_PLAYBACK_DATA_FILE_NAME = "playback_user_cache_study_data";

    ReactApplicationContext reactContext;
    public PlaybackWatchData(ReactApplicationContext reactContext){
        this.reactContext = reactContext;
    }

    private void ensureACache() {
        if (aCache == null) {
            aCache = ACache.get(new File(reactContext.getCacheDir(), CACHE_PLAYBACK_DATA_FILE_NAME),
                    CACHE_PLAYBACK_DATA_MAX_SIZE, CACHE_PLAYBACK_DATA_MAX_COUNT);
        }
    }
    /**
     * 操作缓存实例变量，不负责缓存清理
     * @param videoId 课程ID
     * @param id watch缓存的id
     * @param watchDuration 观看时长
     * @param enterTime  进入时间，毫秒ms
     * @param serverTimeDiff  时间偏移量，毫秒ms
     * @param userId 登录用户ID
     * @param userName 登录用户名称
     */
    public void cacheWatchData(String videoId, String id, long watchDuration, long enterTime, long serverTimeDiff, long userId, String userName) {
        ensureACache();
        // Both device times get the same offset: startTime from the entry time and endTime from
        // the time of caching. For example, enterTime 1000 and serverTimeDiff 200 give startTime
        // 1200.
        long startTime = enterTime + serverTimeDiff;
        long endTime = System.currentTimeMillis() + serverTimeDiff;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId", videoId);
            jsonObject.put("watchId", id);
            jsonObject.put("watchDuration", watchDuration);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            // Keyed by the watch id; a JSONException skips this record without any notice.
            aCache.put(id, jsonObject);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 缓存的补偿数据
     *
     * @return watch的补偿数据
     */
    public String[] getWatchData() {
        ensureACache();
        // Returns all cached records; this class deletes them only through remove or removeAll.
        return aCache.getAllAsString();
    }

    public void removeAll() {
        ensureACache();
        aCache.clear();
    }

    public boolean remove(String key) {
        ensureACache();
        return aCache.remove(key);
    }
}
