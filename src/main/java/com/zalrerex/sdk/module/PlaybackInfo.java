package com.zalrerex.sdk.module;

import com.zalrerex.sdk.config.LifeConfig;

import java.util.List;

/**
 * The playback being played, parsed from its JSON by Gson (duration in seconds). The SDK sets the
 * instance once a playback is loaded; it is null before that.
 */
public class PlaybackInfo {

    private static PlaybackInfo instance;

    private String liveId;
    private String title;
    private long duration;
    private LifeConfig lifeConfig;
    private List<AlbumItemEntity> albumList;
    private int currentAlbumIndex;

    public static PlaybackInfo getInstance() {
        return instance;
    }

    public static void setInstance(PlaybackInfo playbackInfo) {
        instance = playbackInfo;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public long getDurationLong() {
        return duration;
    }

    public LifeConfig getLifeConfig() {
        return lifeConfig;
    }

    public List<AlbumItemEntity> getAlbumList() {
        return albumList;
    }

    public void setAlbum(List<AlbumItemEntity> albumList, int currentAlbumIndex) {
        this.albumList = albumList;
        this.currentAlbumIndex = currentAlbumIndex;
    }

    public boolean isAlbum() {
        return albumList != null && !albumList.isEmpty();
    }

    public int getCurrentAlbumIndex() {
        return currentAlbumIndex;
    }
}
