package com.elbebex.mob.server;

import com.elbebex.mob.proto.config.ConfigRequestProto.ConfigRequest;
import com.elbebex.mob.proto.config.ConfigResponseProto.ConfigResponse;
import com.elbebex.mob.proto.config.ConfigResponseProto.EventItem;
import com.fenrovio.dc.web.cmd.dc.protobuf.DCRequestBeanOuterClass.DCRequestBean;
import com.raltarel.core.BLHexDump;
import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the event SDK's servers (com.elbebex.mob), on 127.0.0.1 (free port). Both take the
 * API's signed form with the message AES-encrypted in "ed", and check its sign with the MD5 key.
 * <ul>
 * <li>getConfigUrl() (the setting "mob.config.url"), pid 06001001: a ConfigRequest; the answer's "ed"
 * is a ConfigResponse with update type "1", the version set here and the event items put here.</li>
 * <li>getReportUrl() (the setting "mob.report.url"), pid 00500104: a DCRequestBean whose msg is one
 * event or an array of events ({"cts","funId","ext"}); they are recorded and {"retCd":"0"} answered.</li>
 * </ul>
 * A bad sign or another pid gets {"retCd":"-1"}.
 */
public final class LocalReportServer {

    private final HttpServer server;
    private final String aesKey;
    private final String aesIv;
    private final String md5Key;
    private final Map<String, EventItem> items = new LinkedHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<String> configVersions = new ArrayList<>();
    private int version = 1;

    public LocalReportServer(String aesKey, String aesIv, String md5Key) throws IOException {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.md5Key = md5Key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public LocalReportServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getConfigUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/alps/fcompb.pgs";
    }

    public String getReportUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dc";
    }

    /** Adds (or replaces) an event's config in the answer. */
    public synchronized void putEvent(String eventId, String level, String availableTime, String op) {
        items.put(eventId, EventItem.newBuilder().setEventId(eventId).setLevel(level)
                .setAvailableTime(availableTime).setOp(op).build());
    }

    public synchronized void setVersion(int version) {
        this.version = version;
    }

    /** The events reported, in order. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    /** The versions the config requests asked with, in order. */
    public synchronized List<String> configVersions() {
        return new ArrayList<>(configVersions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody())).toString();
        } catch (Exception e) {
            reply = error("bad request: " + e).toString();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> form) throws Exception {
        String sign = form.remove("sign");
        if (sign == null || !sign.equals(BLMessageDigest.sign(form, md5Key))) {
            return error("sign error");
        }
        String pid = form.get("pid");
        byte[] message = cipher(Cipher.DECRYPT_MODE, BLHexDump.hexStringToByteArray(form.get("ed")));
        if ("06001001".equals(pid) && path.equals("/alps/fcompb.pgs")) {
            ConfigResponse.Builder response = ConfigResponse.newBuilder().setUpdateType("1");
            synchronized (this) {
                configVersions.add(ConfigRequest.parseFrom(message).getVersion());
                response.setVersion(String.valueOf(version));
                for (EventItem item : items.values()) {
                    response.addConf(item);
                }
            }
            return new JSONObject().put("retCd", "0").put("retMsg", "").put("pid", pid)
                    .put("ed", BLHexDump.toHexString(cipher(Cipher.ENCRYPT_MODE, response.build().toByteArray())));
        } else if ("00500104".equals(pid) && path.equals("/dc")) {
            String msg = DCRequestBean.parseFrom(message).getMsg();
            JSONArray list = msg.startsWith("[") ? new JSONArray(msg) : new JSONArray().put(new JSONObject(msg));
            synchronized (this) {
                for (int i = 0; i < list.length(); i++) {
                    events.add(list.getJSONObject(i));
                }
            }
            return new JSONObject().put("retCd", "0").put("retMsg", "").put("pid", pid);
        }
        return error("unknown pid " + pid);
    }

    private byte[] cipher(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("retCd", "-1").put("retMsg", message);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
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
