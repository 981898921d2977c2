package com.zennora.analytics.server;

import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the analytics upload server (no real one can be had here): a local HTTP server on
 * 127.0.0.1 that takes the form the agent posts, checks its "sign" with the MD5 key, opens "ed"
 * (Base64 of AES/CBC/NoPadding over the URL-encoded JSON of the fields) with the AES key and IV,
 * and keeps the events of its "msg". It answers {"retCd":"0"}, or {"retCd":"-1"} with a retMsg
 * when the sign or the content does not check out.
 */
public class AnalyticsServer {
    private final String aesKey;
    private final String aesIv;
    private final String md5Key;
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer server;

    public AnalyticsServer(String aesKey, String aesIv, String md5Key) {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.md5Key = md5Key;
    }

    /**
     * Starts on a free port and answers the URL to point the "analytics.url" setting at.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The events accepted so far, in arrival order.
     */
    public List<JSONObject> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(readForm(exchange.getRequestBody()));
        } catch (Exception e) {
            reply = error("bad request: " + e);
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(Map<String, String> form) throws Exception {
        String sign = form.remove("sign");
        if (sign == null || !sign.equals(BLMessageDigest.sign(form, md5Key))) {
            return error("sign error");
        }
        JSONObject fields;
        if ("a".equals(form.get("et"))) {
            fields = new JSONObject(URLDecoder.decode(decrypt(form.get("ed")).trim(), "UTF-8"));
        } else {
            fields = new JSONObject(form);
        }
        JSONArray msg = new JSONArray(fields.getString("msg"));
        for (int i = 0; i < msg.length(); i++) {
            events.add(msg.getJSONObject(i));
        }
        return new JSONObject().put("retCd", "0").toString();
    }

    private String decrypt(String ed) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(aesIv.getBytes("UTF-8")));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(ed)), "UTF-8");
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("retCd", "-1").put("retMsg", message).toString();
        } catch (Exception e) {
            return "{\"retCd\":\"-1\"}";
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
