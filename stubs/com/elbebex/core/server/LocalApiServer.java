package com.elbebex.core.server;

import com.raltarel.core.BLHexDump;
import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiRequestOuterClass.QueryAllApiRequest;
import com.zennora.ap.conn.aws.api.queryall.QueryAllApiResponseOuterClass.QueryAllApiResponse;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiRequestOuterClass.QueryOneApiRequest;
import com.zennora.ap.conn.aws.api.queryone.QueryOneApiResponseOuterClass.QueryOneApiResponse;
import com.zennora.ap.map.api.overseas.QueryGeoApApiRequestOuterClass.QueryGeoApApiRequest;
import com.zennora.ap.trace.api.conntrace.ConnTraceApiRequestOuterClass.ConnTraceApiRequest;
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
 * QueryAllApiResponse holding, for each scanned point, its key when shared here, its alias and
 * address ({@link #alias}), its web login ({@link #webAuth}, newApType 7) and its reward for
 * sharing ({@link #reward}, in spMap), 00300103 (JSON list "sb") with {"aps":{bssid:{ssid,
 * apRefId}}}, 00300902 (ssid, bssid) with the point's apRefId and alias,
 * 03056001 (QueryGeoApApiRequest) with an encrypted QueryGeoApApiResponse of the hotspots held
 * around the requested point (see {@link #hotspot}).
 * The connect tab's form posts (ConnectServer): 00300104 records a shared point with its password,
 * 00300110 answers the password held for a point ({"pwd"}, retCd "1" when none), 00300108 the same
 * as a QR payload ({ssid, security, result}), 00300105 the reward held for a point shared here (once;
 * retCd "1" after), 00300106 records a reported point, 00300107 says whether hotspots lie near a
 * place, 00300109 records an AP location report. GET /generate_204 is the internet probe.
 * The magic connect's key query 03052022 (QueryOneApiRequest) gets an encrypted QueryOneApiResponse
 * with the password held for the point (none when it holds none); its connect traces 03052023
 * (ConnTraceApiRequest) are kept ({@link #getTraces}).
 * Any other pid, or a bad sign, gets {"retCd":"-1","retMsg":...}.
 */
public class LocalApiServer {
    private final String aesKey;
    private final String aesIv;
    private final String md5Key;
    private final Map<String, String> shared = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Boolean> rewarded = new ConcurrentHashMap<>();
    private final Map<String, Integer> rewards = new ConcurrentHashMap<>();
    private final Map<String, String[]> aliases = new ConcurrentHashMap<>();
    private final Map<String, Boolean> webAuths = new ConcurrentHashMap<>();
    private final java.util.List<QueryGeoApApiResponse.GeoAp> hotspots = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<Map<String, String>> recorded = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final java.util.List<ConnTraceApiRequest> traces = new java.util.concurrent.CopyOnWriteArrayList<>();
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
        server.createContext("/generate_204", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /**
     * The internet probe for the "netcheck.url" setting: it answers 204 (online).
     */
    public String getProbeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/generate_204";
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
        shared.put(bssid.toLowerCase() + "|" + ssid, ref(ssid, bssid));
    }

    /**
     * Marks a point rewarded: sharing it earns the integral.
     */
    public void reward(String ssid, String bssid, int integral) {
        rewards.put(bssid.toLowerCase() + "|" + ssid, integral);
    }

    /**
     * Gives a point an alias and its address.
     */
    public void alias(String ssid, String bssid, String alias, String address) {
        aliases.put(bssid.toLowerCase() + "|" + ssid, new String[] {alias, address});
    }

    /**
     * Marks a point as one that asks for a web login.
     */
    public void webAuth(String ssid, String bssid) {
        webAuths.put(bssid.toLowerCase() + "|" + ssid, true);
    }

    /**
     * Holds a hotspot at a place, security "0" open or "2" WPA, for the map's geo query.
     */
    public void hotspot(String ssid, String securityLevel, double lati, double longi) {
        hotspots.add(QueryGeoApApiResponse.GeoAp.newBuilder().setSsid(ssid).setSecurityLevel(securityLevel)
                .setLati(String.valueOf(lati)).setLongi(String.valueOf(longi)).setLastUpdateTime(System.currentTimeMillis()).build());
    }

    private static String ref(String ssid, String bssid) {
        return "ap" + BLMessageDigest.md5(ssid + bssid.toLowerCase()).substring(0, 8);
    }

    /**
     * Records a point with the password the server hands out for it.
     */
    public void share(String ssid, String bssid, String pwd) {
        share(ssid, bssid);
        passwords.put(bssid.toLowerCase() + "|" + ssid, pwd);
    }

    /**
     * The password held for a point, or null.
     */
    public String getPassword(String ssid, String bssid) {
        return passwords.get(bssid.toLowerCase() + "|" + ssid);
    }

    /**
     * The forms (sign checked) of the given pid, in the order they came.
     */
    public java.util.List<Map<String, String>> getRequests(String pid) {
        java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
        for (Map<String, String> form : recorded) {
            if (pid.equals(form.get("pid"))) {
                list.add(form);
            }
        }
        return list;
    }

    /**
     * The connect traces (pid 03052023) received, in order.
     */
    public java.util.List<ConnTraceApiRequest> getTraces() {
        return traces;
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
        recorded.add(form);
        String pid = form.get("pid");
        byte[] message = "a".equals(form.get("et")) ? cipher(Cipher.DECRYPT_MODE,
                BLHexDump.hexStringToByteArray(form.get("ed"))) : null;
        if ("03052021".equals(pid)) {
            return queryAll(pid, QueryAllApiRequest.parseFrom(message));
        } else if ("00300103".equals(pid)) {
            return queryShared(new JSONArray(form.get("sb")));
        } else if ("03052022".equals(pid)) {
            return queryOne(pid, QueryOneApiRequest.parseFrom(message));
        } else if ("03052023".equals(pid)) {
            traces.add(ConnTraceApiRequest.parseFrom(message));
            return new JSONObject().put("retCd", "0").put("pid", pid);
        } else if ("00300902".equals(pid)) {
            return queryMaster(form.get("ssid"), form.get("bssid"));
        } else if ("03056001".equals(pid)) {
            return queryGeo(pid, QueryGeoApApiRequest.parseFrom(message));
        } else if ("00300104".equals(pid)) {
            return shareAp(form.get("ssid"), form.get("bssid"), form.get("pwd"));
        } else if ("00300110".equals(pid) || "00300108".equals(pid)) {
            return queryPwd(pid, form.get("ssid"), form.get("bssid"), form.get("securityLevel"));
        } else if ("00300105".equals(pid)) {
            return reward(new JSONObject(form.get("ap")));
        } else if ("00300107".equals(pid)) {
            boolean near = !hotspotsAround(Double.parseDouble(form.get("lat")), Double.parseDouble(form.get("lon"))).isEmpty();
            return new JSONObject().put("retCd", "0").put("show", near);
        } else if ("00300106".equals(pid) || "00300109".equals(pid)) {
            return new JSONObject().put("retCd", "0");
        }
        return error("unknown pid " + pid);
    }

    private JSONObject queryAll(String pid, QueryAllApiRequest request) throws Exception {
        QueryAllApiResponse.Builder builder = QueryAllApiResponse.newBuilder()
                .setQid("q" + requests.get()).setK("true");
        for (QueryAllApiRequest.PbApInfo ap : request.getScannedApList()) {
            String key = ap.getBssid().toLowerCase() + "|" + ap.getSsid();
            String ref = refId(ap.getSsid(), ap.getBssid());
            String[] alias = aliases.get(key);
            if (ref != null || alias != null || webAuths.containsKey(key)) {
                QueryAllApiResponse.PbApDetailInfo.Builder detail = QueryAllApiResponse.PbApDetailInfo.newBuilder()
                        .setSsid(ap.getSsid()).setApRefId(ref == null ? "" : ref);
                if (alias != null) {
                    detail.setAhAlias(alias[0]).setAhAdrs(alias[1]);
                } else if (webAuths.containsKey(key)) {
                    detail.setNewApType("7");
                }
                builder.putApMap(ap.getBssid(), detail.build());
            }
            if (rewards.containsKey(key)) {
                builder.putSpMap(ap.getBssid(), QueryAllApiResponse.PbApDetailInfo.newBuilder().setSsid(ap.getSsid())
                        .setApRefId(ref(ap.getSsid(), ap.getBssid())).setIntegral(rewards.get(key)).build());
            }
        }
        byte[] data = cipher(Cipher.ENCRYPT_MODE, builder.build().toByteArray());
        return new JSONObject().put("retCd", "0").put("retMsg", "").put("pid", pid)
                .put("ed", BLHexDump.toHexString(data));
    }

    private JSONObject queryOne(String pid, QueryOneApiRequest request) throws Exception {
        QueryOneApiResponse.Builder builder = QueryOneApiResponse.newBuilder()
                .setQid("q" + requests.get()).setSysTime(String.valueOf(System.currentTimeMillis())).setS("0");
        String pwd = getPassword(request.getSsid(), request.getBssid());
        if (pwd != null) {
            builder.addApPwdInfo(QueryOneApiResponse.ApPwdInfo.newBuilder().setSsid(request.getSsid())
                    .setPwd(pwd).setApRefId(refId(request.getSsid(), request.getBssid()))
                    .setPwdId("p" + BLMessageDigest.md5(pwd).substring(0, 8)).setCcId(request.getCcId()).build());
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
        String[] alias = bssid == null ? null : aliases.get(bssid.toLowerCase() + "|" + ssid);
        if (ref != null) {
            json.put("apRefId", ref);
        }
        if (alias != null) {
            json.put("alias", alias[0]).put("address", alias[1]);
        }
        return json;
    }

    private JSONObject shareAp(String ssid, String bssid, String pwd) throws Exception {
        if (ssid == null || ssid.isEmpty() || bssid == null || bssid.isEmpty() || pwd == null || pwd.isEmpty()) {
            return error("no access point or password");
        }
        share(ssid, bssid, pwd);
        return new JSONObject().put("retCd", "0").put("apRefId", refId(ssid, bssid));
    }

    private JSONObject queryPwd(String pid, String ssid, String bssid, String security) throws Exception {
        String pwd = bssid == null ? null : getPassword(ssid, bssid);
        if ("00300108".equals(pid)) {
            return new JSONObject().put("ssid", ssid).put("security", security).put("result", pwd == null ? "" : pwd);
        }
        if (pwd == null) {
            return new JSONObject().put("retCd", "1").put("retMsg", "no key");
        }
        return new JSONObject().put("retCd", "0").put("pwd", pwd).put("apRefId", refId(ssid, bssid));
    }

    private JSONObject reward(JSONObject ap) throws Exception {
        String ssid = ap.optString("ssid");
        String key = null;
        for (String k : rewards.keySet()) {
            String bssid = k.substring(0, k.indexOf('|'));
            if (k.equals(bssid + "|" + ssid) && ref(ssid, bssid).equals(ap.optString("apRefId"))) {
                key = k;
            }
        }
        if (key == null || !passwords.containsKey(key)) {
            return error("not shared");
        }
        if (rewarded.putIfAbsent(key, true) != null) {
            return new JSONObject().put("retCd", "1").put("retMsg", "already rewarded");
        }
        JSONArray data = new JSONArray().put(new JSONObject().put("taskName", "Share " + ssid)
                .put("integral", String.valueOf(rewards.get(key))).put("taskStatus", "1"));
        return new JSONObject().put("retCd", "0").put("data", data);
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
     * The hotspots held within 2 km of the point, nearest first, each with its distance in metres.
     */
    public java.util.List<QueryGeoApApiResponse.GeoAp> hotspotsAround(double lati, double longi) {
        java.util.List<QueryGeoApApiResponse.GeoAp> list = new java.util.ArrayList<>();
        for (QueryGeoApApiResponse.GeoAp ap : hotspots) {
            double dist = distance(lati, longi, Double.parseDouble(ap.getLati()), Double.parseDouble(ap.getLongi()));
            if (dist <= 2000) {
                list.add(ap.toBuilder().setDist(dist).build());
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
