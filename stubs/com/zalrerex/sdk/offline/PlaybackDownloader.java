// Stand-in for the classroom SDK's playback downloader: copies a playback JSON and the images it
// names into the app's files (files/playback/<id>/), reporting DownloadInfoMode to the id's
// observer on the main thread: state 1 with the sizes after each file, then 5. A copy is finished
// when its playback.json is there; HtSdk plays it for an id set with setIsPlayOffline.
package com.zalrerex.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrerex.sdk.offline.http.DownLoadManager;
import com.zalrerex.sdk.offline.http.PreDownLoad;
import com.zalrerex.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PlaybackDownloader {
    public static final int STATE_WAITING = 0, STATE_DOWNLOADING = 1, STATE_FINISHED = 5;
    private static final String PLAYBACK_FILE = "playback.json";

    public interface OnDownloadObserver {
        void onDownloadInfo(DownloadInfoMode downloadInfoMode);
    }

    private static PlaybackDownloader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, Long>> tasks = new HashMap<>();
    private final Map<String, DownloadInfoMode> infos = new HashMap<>();
    private final Map<String, OnDownloadObserver> observers = new HashMap<>();
    private Context context;

    public static synchronized PlaybackDownloader getInstance() {
        if (instance == null) {
            instance = new PlaybackDownloader();
        }
        return instance;
    }

    public boolean isInited() {
        return context != null;
    }

    public void init(Context context) {
        this.context = context;
    }

    private File dir(String id) {
        return new File(context.getFilesDir(), "playback/" + id);
    }

    private static String name(String address) {
        String extension = address.substring(address.lastIndexOf('.'));
        return Integer.toHexString(address.hashCode()) + extension;
    }

    /** The finished copy's playback JSON, or null. */
    public String getLocalToken(String id) {
        if (context == null || id == null) return null;
        File file = new File(dir(id), PLAYBACK_FILE);
        return file.exists() ? file.getPath() : null;
    }

    public boolean containsID(String id) {
        return infos.containsKey(id) || getLocalToken(id) != null;
    }

    public DownloadInfoMode getDownLoadInfo(String id) {
        DownloadInfoMode info = infos.get(id);
        if (info == null && getLocalToken(id) != null) {
            long size = new File(getLocalToken(id)).length();
            info = new DownloadInfoMode(STATE_FINISHED, size, size);
            infos.put(id, info);
        }
        return info;
    }

    /** The copied image's path, or "" when it is not downloaded. */
    public String getThumbnailPath(String id, String thumbUrl) {
        if (context == null || id == null || thumbUrl == null || !thumbUrl.contains(".")) return "";
        File file = new File(dir(id), name(thumbUrl));
        return file.exists() ? file.getPath() : "";
    }

    public void addDownLoadObserver(String id, OnDownloadObserver observer) {
        observers.put(id, observer);
    }

    public void removeObserver(String id) {
        observers.remove(id);
    }

    /**
     * Reads the playback at url and the images it names; queues the id if the free space holds
     * them, or fails with 2 when it does not (1 when the playback cannot be read).
     */
    public void appendDownloadTask(String url, String id, Object name, Object extra, PreDownLoad.OnappendDownloadListener listener) {
        DownLoadManager.getInstance(context).execute(() -> {
            Map<String, Long> files;
            try {
                files = PreDownLoad.files(url);
            } catch (Exception e) {
                handler.post(() -> listener.fail(PreDownLoad.CODE_READ_FAILED, "读取回放失败"));
                return;
            }
            long total = 0;
            for (long size : files.values()) total += size;
            long needed = total;
            handler.post(() -> {
                if (!PreDownLoad.hasSpace(dir(id), needed)) {
                    listener.fail(PreDownLoad.CODE_NO_SPACE, "存储空间不足");
                    return;
                }
                tasks.put(id, files);
                infos.put(id, new DownloadInfoMode(STATE_WAITING, 0, needed));
                listener.success();
            });
        });
    }

    /** Copies the queued files; a finished id only reports that it is finished. */
    public void startDownload(String id) {
        DownloadInfoMode info = getDownLoadInfo(id);
        Map<String, Long> files = tasks.get(id);
        if (info == null) return;
        if (info.state == STATE_FINISHED || files == null) {
            report(id, info);
            return;
        }
        File dir = dir(id);
        DownLoadManager.getInstance(context).execute(() -> {
            long done = 0;
            String playback = null;
            for (Map.Entry<String, Long> file : files.entrySet()) {
                if (playback == null) {
                    playback = file.getKey();
                    continue;
                }
                copy(file.getKey(), new File(dir, name(file.getKey())));
                done += file.getValue();
                report(id, new DownloadInfoMode(STATE_DOWNLOADING, done, info.totalSize));
            }
            // the playback JSON goes last: its presence marks a finished copy
            copy(playback, new File(dir, PLAYBACK_FILE));
            report(id, new DownloadInfoMode(STATE_DOWNLOADING, info.totalSize, info.totalSize));
            report(id, new DownloadInfoMode(STATE_FINISHED, info.totalSize, info.totalSize));
        });
    }

    private static void copy(String address, File target) {
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(DownLoadManager.read(address));
        } catch (IOException ignored) {
            // left out of the copy, as when it was measured
        }
    }

    private void report(String id, DownloadInfoMode info) {
        handler.post(() -> {
            infos.put(id, info);
            OnDownloadObserver observer = observers.get(id);
            if (observer != null) observer.onDownloadInfo(info);
        });
    }
}
