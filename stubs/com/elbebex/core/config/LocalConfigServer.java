package com.elbebex.core.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's config server, on 127.0.0.1 (the start and the tests run it; ConfigLoader
 * reaches it through the system property "config.url" = getUrl()). It holds one JSON object per
 * key, each with the version at which it last changed, and answers GET /config?v=N with
 * {"retCd":"0","v":CURRENT,"configs":{the keys changed after version N}}.
 */
public final class LocalConfigServer {

    private final HttpServer server;
    private final Map<String, JSONObject> configs = new LinkedHashMap<>();
    private final Map<String, Long> versions = new LinkedHashMap<>();
    private long version;

    public LocalConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public LocalConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    /** Sets (or changes) the config under key; it goes out to clients older than this change. */
    public synchronized void put(String key, JSONObject config) {
        version++;
        configs.put(key, config);
        versions.put(key, version);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            body = reply(exchange.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | NumberFormatException e) {
            code = 400;
            body = ("{\"retCd\":\"1\",\"retMsg\":\"" + e.getClass().getSimpleName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject reply(String query) throws JSONException {
        long since = 0;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("v=")) {
                    since = Long.parseLong(pair.substring(2));
                }
            }
        }
        JSONObject changed = new JSONObject();
        for (Map.Entry<String, JSONObject> entry : configs.entrySet()) {
            if (versions.get(entry.getKey()) > since) {
                changed.put(entry.getKey(), entry.getValue());
            }
        }
        return new JSONObject().put("retCd", "0").put("v", version).put("configs", changed);
    }
}
