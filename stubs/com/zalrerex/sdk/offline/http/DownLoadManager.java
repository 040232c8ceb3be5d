// Stand-in for the classroom SDK's download manager: the worker thread that playback downloads
// run on, and the reading of a playback's files from a path or a file:/http(s): URL.
package com.zalrerex.sdk.offline.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadManager {
    private static DownLoadManager instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized DownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }

    public static InputStream open(String address) throws IOException {
        if (address.startsWith("http:") || address.startsWith("https:") || address.startsWith("file:")) {
            return new URL(address).openStream();
        }
        return new FileInputStream(address);
    }

    public static byte[] read(String address) throws IOException {
        try (InputStream in = open(address)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static String readText(String address) throws IOException {
        return new String(read(address), StandardCharsets.UTF_8);
    }
}
