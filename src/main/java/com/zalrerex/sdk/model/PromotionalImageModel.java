/*
 * Sends a click on a promotional popup to the live server as a JSON POST to popup/click under the
 * current socket's address, and passes the reply to a callback. The request runs on a new thread.
 * Every outcome reaches the callback through HandlerUtil on the main thread: no socket, an HTTP
 * status, or an exception.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reports promotional popup clicks to the live server (POST popup/click at the socket's address).
 */
public class PromotionalImageModel {

    /**
     * The callback hears, on the main thread, the server's answer or why the report failed.
     */
    public void setPromotionalImageClick(String uuid, int type, int index, String clickUrl, String position,
                                         Callback<String> callback) {
        // getInstance is null until SocketManager.connect has run. In that case the callback fails
        // at once and no thread is started.
        SocketManager socketManager = SocketManager.getInstance();
        if (socketManager == null) {
            HandlerUtil.runOnUiThread(() -> callback.failed("未连接直播服务"));
            return;
        }
        // Android does not allow network I/O on the main thread. Running the blocking
        // HttpURLConnection calls here keeps the caller free.
        new Thread(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("uuid", uuid);
                body.put("type", type);
                body.put("index", index);
                body.put("clickUrl", clickUrl);
                body.put("position", position);
                // The address is used exactly as SocketManager holds it, and "/popup/click" is
                // appended to it.
                HttpURLConnection connection = (HttpURLConnection) new URL(socketManager.getAddress() + "/popup/click").openConnection();
                connection.setRequestMethod("POST");
                // setDoOutput(true) is what lets getOutputStream below send the JSON body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Closing the stream through try-with-resources finishes the body before
                // getResponseCode reads the reply.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Statuses of 400 and above are read from the error stream. That stream can be
                // null, and then the loop is skipped and text is empty.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                String text = answer.toString("UTF-8");
                // The status and text are captured before posting. For example, a 404 with body
                // "x" becomes failed("404 x").
                HandlerUtil.runOnUiThread(() -> {
                    if (code < 400) callback.success(text);
                    else callback.failed(code + " " + text);
                });
            } catch (Exception e) {
                // This catches JSON, URL and I/O failures. getMessage can be null, and
                // String.valueOf turns that into the text "null".
                HandlerUtil.runOnUiThread(() -> callback.failed(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
