/*
 * Each entry is one file in cacheDir, named by the key's hashCode. get returns one instance per
 * absolute folder path, and every public method except put(String, JSONObject) is synchronized on
 * that instance, so callers of the same folder share one lock. put writes the file, then trims.
 * files() lists entries oldest first by lastModified, and both trim and getAllAsString use that
 * order.
 */
package com.rn.zalrerex.commonui.util;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small file cache: one file per key in the given folder. When the folder holds more than
 * maxSize bytes or maxCount files, the least recently written entries are removed.
 */
public class ACache {
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;

    /**
     * The limits count only on the first call for a folder. Later calls with other limits get the
     * existing instance. maxSize is widened to long.
     */
    public static synchronized ACache get(File cacheDir, int maxSize, int maxCount) {
        ACache cache = INSTANCES.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(cacheDir, maxSize, maxCount);
            INSTANCES.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private ACache(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so keys cannot be read back from the
        // folder, and getAllAsString returns values only.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        // The folder is created on every put, so writing works even if it was never made or was
        // deleted.
        cacheDir.mkdirs();
        File file = file(key);
        try {
            Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
            // The time is set explicitly, so rewriting an existing key moves it to the newest end
            // of the trimming order.
            file.setLastModified(System.currentTimeMillis());
        } catch (IOException e) {
            // A failed write returns before trimming, so nothing else is removed.
            return;
        }
        trim(file);
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public synchronized String getAsString(String key) {
        return read(file(key));
    }

    public synchronized String[] getAllAsString() {
        List<String> values = new ArrayList<>();
        // Values come out oldest written first. Files that cannot be read are left out.
        for (File file : files()) {
            String value = read(file);
            if (value != null) {
                values.add(value);
            }
        }
        return values.toArray(new String[0]);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        for (File file : files()) {
            file.delete();
        }
    }

    private List<File> files() {
        File[] files = cacheDir.listFiles();
        // listFiles gives null when the folder is missing, which becomes an empty list.
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified));
        return list;
    }

    private static String read(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Removes the oldest entries, never the one just written, until both limits hold.
     */
    private void trim(File keep) {
        List<File> files = files();
        long size = 0;
        int count = files.size();
        for (File file : files) {
            size += file.length();
        }
        for (File file : files) {
            // Example: with maxCount 3 and four files, the oldest is deleted, count drops to 3,
            // and the loop stops. If only keep is left and it alone exceeds maxSize, the loop ends
            // with the size limit still broken.
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            // The new entry is skipped even when it sorts oldest, for example when its time is not
            // the latest.
            if (!file.equals(keep)) {
                size -= file.length();
                count--;
                file.delete();
            }
        }
    }
}
