package com.elbebex.settings.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's feedback server, on 127.0.0.1 (FeedbackActivity posts to the system
 * property "feedback.url" = getUrl()). It takes a POSTed form (content, contact, ...), keeps it and
 * answers {"retCd":"0"}; a form without content gets {"retCd":"-1"}.
 */
public final class LocalFeedbackServer {

    private final HttpServer server;
    private final List<Map<String, String>> received = new ArrayList<>();

    public LocalFeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feedback", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public LocalFeedbackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback";
    }

    /** The forms taken so far, in order. */
    public synchronized List<Map<String, String>> getReceived() {
        return new ArrayList<>(received);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            data.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : data.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body;
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            body = "{\"retCd\":\"-1\",\"retMsg\":\"no content\"}";
        } else {
            synchronized (this) {
                received.add(form);
            }
            body = "{\"retCd\":\"0\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
