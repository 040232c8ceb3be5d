// Stand-in for the live server (tests and the live example only): a socket.io server over
// Engine.IO 4 long-polling on loopback, one client at a time, that pushes the events it is given
// to the connected socket, and answers POST /popup/click with {"code":0,"uuid":...}.
package com.zalrerex.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveServer implements AutoCloseable {
    private final HttpServer http;
    /**
     * Engine.IO packets waiting for the client's next long-poll GET; emit, the CONNECT reply and
     * close all feed it.
     */
    private final BlockingQueue<String> outbox = new LinkedBlockingQueue<>();
    /**
     * Raw request bodies of /popup/click in arrival order; handlers run on pool threads, so
     * writers lock the list itself.
     */
    public final List<String> clicks = new ArrayList<>();
    private volatile String sid;
    private volatile boolean connected;

    public LiveServer() throws IOException {
        // Port 0 lets the system pick a free port, which address() reads back.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/socket.io/", this::engineIo);
        http.createContext("/popup/click", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (clicks) {
                clicks.add(body);
            }
            // Echoes the request's uuid, or an empty one if the body has none; a body containing
            // "uuid":"f" gets {"code":0,"uuid":"f"}.
            Matcher uuid = Pattern.compile("\"uuid\":\"([^\"]*)\"").matcher(body);
            reply(exchange, "{\"code\":0,\"uuid\":\"" + (uuid.find() ? uuid.group(1) : "") + "\"}");
        });
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Waits (5 s at most) until a socket has joined. */
    public boolean awaitConnected() throws InterruptedException {
        // 500 rounds of 10 ms give the 5 s limit; connected is volatile because a server thread
        // sets it.
        for (int i = 0; i < 500 && !connected; i++) Thread.sleep(10);
        return connected;
    }

    /** Sends event with its JSON argument to the connected socket. */
    public void emit(String event, String json) {
        // A socket.io EVENT packet: "4" is the Engine.IO message type and "2" the socket.io event
        // type. emit("popup:put", "{...}") queues 42["popup:put",{...}]; json is inserted as is,
        // so it must already be valid JSON.
        outbox.add("42[\"" + event + "\"," + json + "]");
    }

    /**
     * One path serves three cases: a POST carries the client's packets, a GET without sid is the
     * handshake, and a GET with sid is a long poll.
     */
    private void engineIo(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Engine.IO 4 joins several packets in one payload with the record separator U+001E.
            for (String packet : body.split("\u001e")) {
                // "40" is the client's CONNECT to the default namespace; the server's CONNECT
                // reply goes out on the next poll. "1" (Engine.IO close) or "41" (socket.io
                // DISCONNECT) ends the session.
                if (packet.startsWith("40")) {
                    outbox.add("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
                    connected = true;
                } else if (packet.startsWith("1") || packet.startsWith("41")) {
                    connected = false;
                }
            }
            reply(exchange, "ok");
        } else if (query == null || !query.contains("sid=")) {
            sid = UUID.randomUUID().toString();
            // A new handshake drops packets left from an earlier session, so the new client never
            // gets them.
            outbox.clear();
            // The Engine.IO OPEN packet; an empty upgrades list keeps the client on long-polling.
            reply(exchange, "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":20000,\"maxPayload\":1000000}");
        } else {
            String first;
            try {
                // Holds the poll open for up to 20 s; with nothing to send it answers "2", a ping,
                // well within pingInterval plus pingTimeout.
                first = outbox.poll(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                first = null;
            }
            StringBuilder payload = new StringBuilder(first == null ? "2" : first);
            // Anything else already queued goes out in the same response.
            for (String next; (next = outbox.poll()) != null; ) payload.append('\u001e').append(next);
            reply(exchange, payload.toString());
        }
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        // The length is that of the UTF-8 bytes, not of the String, since event text may hold
        // non-ASCII characters.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        connected = false;
        // Queues an Engine.IO close so that a poll still waiting can return it before the server
        // stops.
        outbox.add("1");
        http.stop(0);
    }
}
