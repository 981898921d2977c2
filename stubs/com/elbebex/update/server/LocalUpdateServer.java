package com.elbebex.update.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's update server, on 127.0.0.1 (UpdateManager reaches it through the system
 * property "update.url" = getUrl()). It holds the latest published version (code, name, APK size,
 * MD5, path) and answers GET /update?vc=N with {"retCd":"0","hasUpdate":(latest code > N), and the
 * latest version's fields when it is newer}; a request without a number vc gets {"retCd":"1"}.
 */
public final class LocalUpdateServer {

    private final HttpServer server;
    private int versionCode;
    private String versionName;
    private long size;
    private String md5;

    public LocalUpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.createContext("/apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().close();
            }
        });
    }

    public LocalUpdateServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
    }

    /** Publishes a version; clients running an older code are offered it. */
    public synchronized void publish(int code, String name, long apkSize, String apkMd5) {
        versionCode = code;
        versionName = name;
        size = apkSize;
        md5 = apkMd5;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = reply(exchange.getRequestURI().getRawQuery()).toString();
        } catch (JSONException | NumberFormatException e) {
            body = "{\"retCd\":\"1\",\"retMsg\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject reply(String query) throws JSONException {
        String vc = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("vc=")) {
                    vc = pair.substring(3);
                }
            }
        }
        int clientCode = Integer.parseInt(vc);
        JSONObject reply = new JSONObject().put("retCd", "0").put("hasUpdate", versionCode > clientCode);
        if (versionCode > clientCode) {
            String apkPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk/" + versionCode + ".apk";
            reply.put("version", versionName).put("size", size).put("md5", md5).put("path", apkPath);
        }
        return reply;
    }
}
