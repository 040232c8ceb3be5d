package com.zalrerex.sdk.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The live class's socket to the live server. connect(address) opens it; the address is the
 * live server's setting. Listeners hear the server's events on the socket's own thread.
 */
public class SocketManager {
    private static SocketManager instance;

    private final String address;
    private final Socket socket;

    private SocketManager(String address) throws URISyntaxException {
        this.address = address;
        this.socket = IO.socket(address);
    }

    /**
     * Opens the socket to the live server at address, closing an earlier one.
     */
    public static synchronized SocketManager connect(String address) throws URISyntaxException {
        if (instance != null) {
            instance.socket.disconnect();
        }
        instance = new SocketManager(address);
        instance.socket.connect();
        return instance;
    }

    /**
     * The open socket, or null before connect.
     */
    public static synchronized SocketManager getInstance() {
        return instance;
    }

    public String getAddress() {
        return address;
    }

    public void on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
    }

    public void off(String event, Emitter.Listener listener) {
        socket.off(event, listener);
    }
}
