package com.elbebex.core.server;

import com.raltarel.core.BLHexDump;
import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiResponseOuterClass.QueryAllApiResponse;
import com.zennora.ap.map.api.overseas.QueryGeoApApiRequestOuterClass.QueryGeoApApiRequest;
import com.zennora.ap.map.api.overseas.QueryGeoApApiResponseOuterClass.QueryGeoApApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's API server (no real one can be had here): a local HTTP server on
 * 127.0.0.1 that takes the signed form ApiHelper posts, checks its "sign" with the MD5 key, opens
 * "ed" (hex of AES/CBC/PKCS5Padding) when "et" is "a", and answers by "pid" from the access points
 * shared with it (share(ssid, bssid)): 03052021 (QueryAllApiRequest) with an encrypted
 * QueryAllApiResponse holding a key for each scanned point shared here, 00300103 (JSON list "sb")
 * with {"aps":{bssid:{ssid, apRefId}}}, 00300902 (ssid, bssid) with the point's apRefId and alias,
 * 03056001 (QueryGeoApApiRequest) with an encrypted QueryGeoApApiResponse of the hotspots around the
 * requested point (see {@link #hotspotsAround}).
 * Any other pid, or a bad sign, gets {"retCd":"-1","retMsg":...}.
 */
public class LocalApiServer {
    private final String aesKey;
    private final String aesIv;
    private final String md5Key;
    private final Map<String, String> shared = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    public LocalApiServer(String aesKey, String aesIv, String md5Key) {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.md5Key = md5Key;
    }

    /**
     * Starts on a free port and answers the URL to point the "api.url" setting at.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Records a point whose key the server holds.
     */
    public void share(String ssid, String bssid) {
        shared.put(bssid.toLowerCase() + "|" + ssid, "ap" + BLMessageDigest.md5(ssid + bssid).substring(0, 8));
    }

    /**
     * Requests that passed the sign check.
     */
    public int getRequestCount() {
        return requests.get();
    }

    private String refId(String ssid, String bssid) {
        return bssid == null ? null : shared.get(bssid.toLowerCase() + "|" + ssid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(readForm(exchange.getRequestBody())).toString();
        } catch (Exception e) {
            reply = error("bad request: " + e).toString();
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(Map<String, String> form) throws Exception {
        String sign = form.remove("sign");
        if (sign == null || !sign.equals(BLMessageDigest.sign(form, md5Key))) {
            return error("sign error");
        }
        requests.incrementAndGet();
        String pid = form.get("pid");
        byte[] message = "a".equals(form.get("et")) ? cipher(Cipher.DECRYPT_MODE,
                BLHexDump.hexStringToByteArray(form.get("ed"))) : null;
        if ("03052021".equals(pid)) {
            return queryAll(pid, QueryAllApiRequest.parseFrom(message));
        } else if ("00300103".equals(pid)) {
            return queryShared(new JSONArray(form.get("sb")));
        } else if ("00300902".equals(pid)) {
            return queryMaster(form.get("ssid"), form.get("bssid"));
        } else if ("03056001".equals(pid)) {
            return queryGeo(pid, QueryGeoApApiRequest.parseFrom(message));
        }
        return error("unknown pid " + pid);
    }

    private JSONObject queryAll(String pid, QueryAllApiRequest request) throws Exception {
        QueryAllApiResponse.Builder builder = QueryAllApiResponse.newBuilder()
                .setQid("q" + requests.get()).setK("true");
        for (QueryAllApiRequest.PbApInfo ap : request.getScannedApList()) {
            String ref = refId(ap.getSsid(), ap.getBssid());
            if (ref != null) {
                builder.putApMap(ap.getBssid(), QueryAllApiResponse.PbApDetailInfo.newBuilder()
                        .setSsid(ap.getSsid()).setApRefId(ref).build());
            }
        }
        byte[] data = cipher(Cipher.ENCRYPT_MODE, builder.build().toByteArray());
        return new JSONObject().put("retCd", "0").put("retMsg", "").put("pid", pid)
                .put("ed", BLHexDump.toHexString(data));
    }

    private JSONObject queryShared(JSONArray list) throws Exception {
        JSONObject aps = new JSONObject();
        for (int i = 0; i < list.length(); i++) {
            JSONObject ap = list.getJSONObject(i);
            String ref = refId(ap.optString("ssid"), ap.optString("bssid"));
            if (ref != null) {
                aps.put(ap.getString("bssid"), new JSONObject().put("ssid", ap.getString("ssid")).put("apRefId", ref));
            }
        }
        return new JSONObject().put("retCd", "0").put("qid", "q" + requests.get()).put("aps", aps);
    }

    private JSONObject queryMaster(String ssid, String bssid) throws Exception {
        JSONObject json = new JSONObject().put("retCd", "0");
        String ref = refId(ssid, bssid);
        if (ref != null) {
            json.put("apRefId", ref).put("alias", ssid);
        }
        return json;
    }

    private JSONObject queryGeo(String pid, QueryGeoApApiRequest request) throws Exception {
        double lati = Double.parseDouble(request.getLati());
        double longi = Double.parseDouble(request.getLongi());
        QueryGeoApApiResponse.Builder builder = QueryGeoApApiResponse.newBuilder().setCode("0");
        for (QueryGeoApApiResponse.GeoAp ap : hotspotsAround(lati, longi)) {
            builder.addData(ap);
        }
        builder.setCount(String.valueOf(builder.getDataCount()));
        byte[] data = cipher(Cipher.ENCRYPT_MODE, builder.build().toByteArray());
        return new JSONObject().put("retCd", "0").put("retMsg", "").put("pid", pid)
                .put("ed", BLHexDump.toHexString(data));
    }

    /**
     * The hotspots of the 0.01-degree cell holding the point and of its eight neighbours, so
     * nearby requests share hotspots: four a cell, at places and with names and security
     * ("0" open, "2" WPA) drawn from the cell's seed, nearest first.
     */
    public static java.util.List<QueryGeoApApiResponse.GeoAp> hotspotsAround(double lati, double longi) {
        java.util.List<QueryGeoApApiResponse.GeoAp> list = new java.util.ArrayList<>();
        long row = (long) Math.floor(lati * 100);
        long col = (long) Math.floor(longi * 100);
        for (long r = row - 1; r <= row + 1; r++) {
            for (long c = col - 1; c <= col + 1; c++) {
                java.util.Random random = new java.util.Random(r * 1000003L + c);
                for (int i = 0; i < 4; i++) {
                    double la = (r + random.nextDouble()) / 100;
                    double lo = (c + random.nextDouble()) / 100;
                    boolean open = random.nextInt(3) == 0;
                    String ssid = (open ? "Free-" : "Home-") + Long.toHexString(Math.abs(r * 31 + c)).toUpperCase() + "-" + (i + 1);
                    list.add(QueryGeoApApiResponse.GeoAp.newBuilder()
                            .setSsid(ssid).setSecurityLevel(open ? "0" : "2")
                            .setLati(String.valueOf(la)).setLongi(String.valueOf(lo))
                            .setDist(distance(lati, longi, la, lo))
                            .setLastUpdateTime(System.currentTimeMillis()).build());
                }
            }
        }
        java.util.Collections.sort(list, (a, b) -> Double.compare(a.getDist(), b.getDist()));
        return list;
    }

    private static double distance(double lati1, double longi1, double lati2, double longi2) {
        double dLati = Math.toRadians(lati2 - lati1);
        double dLongi = Math.toRadians(longi2 - longi1);
        double h = Math.pow(Math.sin(dLati / 2), 2)
                + Math.cos(Math.toRadians(lati1)) * Math.cos(Math.toRadians(lati2)) * Math.pow(Math.sin(dLongi / 2), 2);
        return Math.round(2 * 6378137 * Math.asin(Math.sqrt(h)));
    }

    private byte[] cipher(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(aesIv.getBytes("UTF-8")));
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
