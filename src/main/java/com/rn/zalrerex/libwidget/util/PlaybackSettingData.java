/*
 * Stores the landChatSwitch and landBarrageSwitch strings in a disk cache under the app cache
 * directory and reads them back as a PlaySetting. Each public method opens the cache on first use,
 * so the constructor only keeps the context.
 */
package com.rn.zalrerex.libwidget.util;

import com.facebook.react.bridge.ReactApplicationContext;
import com.rn.zalrerex.commonui.util.ACache;

import java.io.File;

public class PlaybackSettingData {
    private ACache aCache;

    //缓存数据最大值 1m
    private static final int CACHE_PLAYBACK_DATA_MAX_SIZE = 1000 * 1000;
    //缓存数据最大个数
    private static final int CACHE_PLAYBACK_DATA_MAX_COUNT = Integer.MAX_VALUE;
    /**
     * 缓存文件名
     */
    private static final String CACHE_PLAYBACK_DATA_FILE_NAME = "playback_user_cache_setting_data";

    ReactApplicationContext reactContext;
    public PlaybackSettingData(ReactApplicationContext reactContext){
        this.reactContext = reactContext;
    }

    /**
     * Opens the cache once and reuses it afterwards, so the context must give a cache directory by
     * the first put or read.
     */
    private void ensureACache() {
        if (aCache == null) {
            aCache = ACache.get(new File(reactContext.getCacheDir(), CACHE_PLAYBACK_DATA_FILE_NAME),
                    CACHE_PLAYBACK_DATA_MAX_SIZE, CACHE_PLAYBACK_DATA_MAX_COUNT);
        }
    }

    public void cacheLandChatSwitch(String status){
        ensureACache();
        aCache.put("landChatSwitch", status);
    }

    public void cacheLandBarrageSwitch(String status){
        ensureACache();
        aCache.put("landBarrageSwitch", status);
    }

    /**
     * Reads back the same keys the two cache methods write, so renaming a key on one side breaks
     * the pairing.
     */
    public PlaySetting getSettingData(){
        ensureACache();
        String landChatSwitch = aCache.getAsString("landChatSwitch");
        String landBarrageSwitch = aCache.getAsString("landBarrageSwitch");
        return new PlaySetting(landChatSwitch, landBarrageSwitch);
    }
}
