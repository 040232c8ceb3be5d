// Stand-in for the classroom SDK's download pre-check: before a playback is queued it reads the
// playback JSON, finds the images it names and checks that the free space (StatFs) holds them.
package com.zalrerex.sdk.offline.http;

import android.os.StatFs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class PreDownLoad {
    public static final int CODE_READ_FAILED = 1;
    public static final int CODE_NO_SPACE = 2;

    public interface OnappendDownloadListener {
        void success();

        void fail(int code, String msg);
    }

    /**
     * The files of the playback at url with their sizes: the JSON first, then every image (a
     * string ending in .png, .jpg, .jpeg, .gif or .webp) it names. Throws when the JSON cannot be
     * read.
     */
    public static Map<String, Long> files(String url) throws Exception {
        Map<String, Long> files = new LinkedHashMap<>();
        byte[] json = DownLoadManager.read(url);
        files.put(url, (long) json.length);
        collectImages(JsonParser.parseString(new String(json, "UTF-8")), files);
        return files;
    }

    private static void collectImages(JsonElement element, Map<String, Long> files) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) collectImages(entry.getValue(), files);
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) collectImages(item, files);
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.toLowerCase().matches(".+\\.(png|jpe?g|gif|webp)") && !files.containsKey(value)) {
                try {
                    files.put(value, (long) DownLoadManager.read(value).length);
                } catch (Exception ignored) {
                    // an image that cannot be read is left out of the copy
                }
            }
        }
    }

    public static boolean hasSpace(File dir, long bytes) {
        dir.mkdirs();
        return new StatFs(dir.getPath()).getAvailableBytes() >= bytes;
    }
}
