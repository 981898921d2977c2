package com.elbebex.wms.ads.server;

import com.ads.api.config.proto.AdSourceConfig;
import com.raltarel.core.BLMessageDigest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's config server and ad server, on 127.0.0.1 (free port). The app reaches it
 * through the settings "ad.config.url" = getUrl() + "/adconf" and "ad.server.url" = getUrl().
 * <ul>
 * <li>GET /adconf?bundleid=P&amp;avn=N&amp;svn=S[&amp;ifa=D]: AdSourceConfig (protobuf) with the ad
 * spaces it holds, the request interval and its own /verify as the reward verification URL; 400
 * without bundleid.</li>
 * <li>POST /adx?adspaceid=ID with a DeviceProto.Report body: DeviceProto.Bundle2 whose item is the
 * space's wk ad (name = space id, path = network order, tags = third-party ids, info.id = template
 * id, the network ad types of its config, the creative of a native template when one is given); no
 * item for a space without one; 400 for a body that is no Report. Each request is recorded with the tags of its report.</li>
 * <li>POST /event (form): records the event's fields. GET /track/...: records the path.</li>
 * <li>POST /verify (form uid, token, src, adspaceid, thirdid): {"verified":true,"reward":..,"amount":..}
 * for a user given to putUser whose token is an RSA-2048 block (Base64; the app encrypts its
 * "user_id=..&amp;token=.." with the ad server's public key) on a space it holds, else
 * {"verified":false}.</li>
 * <li>POST /appstore/fa.scmd (the app-list server, setting "appstore-host" = getUrl()): a signed form
 * with pid 01100103 gets {"retCd":"0","sources":{"apps":[...]}} with the apps it holds; another pid,
 * or a sign that does not match the MD5 key given to setSignKey, gets {"retCd":"-1"}.</li>
 * </ul>
 */
public final class LocalAdServer {

    private final HttpServer server;
    private final Map<String, AdSourceConfig.AdSourceItem> spaces = new LinkedHashMap<>();
    private final Map<String, String[]> ads = new LinkedHashMap<>();
    private final Map<String, String[]> creatives = new LinkedHashMap<>();
    private final List<String> users = new ArrayList<>();
    private final List<String> configRequests = new ArrayList<>();
    private final List<String> adRequests = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    private final List<JSONObject> apps = new ArrayList<>();
    private final List<Map<String, String>> appListRequests = new ArrayList<>();
    private String signKey;
    private String reqInterval = "";
    private String rewardType = "coin";
    private int rewardAmount = 1;

    public LocalAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public LocalAdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds (or replaces) an ad space's config. */
    public synchronized void putAdSpace(AdSourceConfig.AdSourceItem item) {
        spaces.put(item.getAdspaceid(), item);
    }

    /** The request interval (seconds) the config answer carries. */
    public synchronized void setReqInterval(String seconds) {
        reqInterval = seconds;
    }

    /** The space's wk ad: its network order, template id and third-party ids. */
    public synchronized void putAd(String spaceId, String order, String templateId, String... thirdIds) {
        String[] ad = new String[thirdIds.length + 2];
        ad[0] = order;
        ad[1] = templateId;
        System.arraycopy(thirdIds, 0, ad, 2, thirdIds.length);
        ads.put(spaceId, ad);
    }

    /**
     * The creative of the space's wk native ad: title, image URL, tag, advertiser, description,
     * button text and landing page (opened in the app). Its impression is tracked at
     * /track/show/SPACE and its click at /track/click/SPACE.
     */
    public synchronized void putCreative(String spaceId, String... fields) {
        creatives.put(spaceId, Arrays.copyOf(fields, 7));
    }

    /** A user whose watched videos earn their reward. */
    public synchronized void putUser(String userId) {
        users.add(userId);
    }

    /** Adds an app to the app list, its fields in the order id, title, packageName, clickLink,
     * iconUrl, downloadTimes, btnText, adImgUrl, desc; an empty field is sent as it is. */
    public synchronized void putApp(String... fields) {
        String[] names = {"id", "title", "packageName", "clickLink", "iconUrl", "downloadTimes", "btnText",
                "adImgUrl", "desc"};
        JSONObject app = new JSONObject();
        try {
            for (int i = 0; i < names.length && i < fields.length; i++) {
                app.put(names[i], fields[i]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        apps.add(app);
    }

    /** The MD5 key app-list requests are signed with; unset, the sign is not checked. */
    public synchronized void setSignKey(String key) {
        signKey = key;
    }

    /** The forms of the app-list requests, in order. */
    public synchronized List<Map<String, String>> appListRequests() {
        return new ArrayList<>(appListRequests);
    }

    public synchronized void setReward(String type, int amount) {
        rewardType = type;
        rewardAmount = amount;
    }

    /** Query strings of the config requests, in order. */
    public synchronized List<String> configRequests() {
        return new ArrayList<>(configRequests);
    }

    /** "spaceId tag1,tag2" of each ad-space request, in order. */
    public synchronized List<String> adRequests() {
        return new ArrayList<>(adRequests);
    }

    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> tracked() {
        return new ArrayList<>(tracked);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if (path.equals("/adconf")) {
                answerConfig(exchange, query);
            } else if (path.equals("/adx") && "POST".equals(exchange.getRequestMethod())) {
                answerAd(exchange, query.get("adspaceid"), body);
            } else if (path.equals("/event")) {
                synchronized (this) {
                    events.add(form(new String(body, StandardCharsets.UTF_8)));
                }
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/track/")) {
                synchronized (this) {
                    tracked.add(path);
                }
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (path.equals("/appstore/fa.scmd") && "POST".equals(exchange.getRequestMethod())) {
                answerAppList(exchange, form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/verify")) {
                answerVerify(exchange, form(new String(body, StandardCharsets.UTF_8)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (IOException | RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerConfig(HttpExchange exchange, Map<String, String> query) throws IOException {
        String bundle = query.get("bundleid");
        if (bundle == null || bundle.isEmpty()) {
            send(exchange, 400, "text/plain", "bundleid missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        AdSourceConfig.Builder config = AdSourceConfig.newBuilder()
                .setIncentiveVerifyUrl(getUrl() + "/verify");
        synchronized (this) {
            configRequests.add(exchange.getRequestURI().getRawQuery());
            for (AdSourceConfig.AdSourceItem item : spaces.values()) {
                config.addConfigs(item);
            }
            config.setReqInterval(reqInterval);
        }
        send(exchange, 200, "application/x-protobuf", config.build().toByteArray());
    }

    private void answerAd(HttpExchange exchange, String spaceId, byte[] report) throws IOException {
        List<String> tags = reportTags(report);
        String[] ad;
        String[] creative;
        synchronized (this) {
            adRequests.add(spaceId + " " + String.join(",", tags));
            ad = spaceId == null ? null : ads.get(spaceId);
            creative = spaceId == null ? null : creatives.get(spaceId);
        }
        ByteArrayOutputStream bundle = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bundle);
        if (ad != null) {
            out.writeByteArray(3, item(spaceId, ad, creative));
        }
        out.flush();
        send(exchange, 200, "application/x-protobuf", bundle.toByteArray());
    }

    private void answerVerify(HttpExchange exchange, Map<String, String> form) throws IOException {
        boolean verified;
        String answer;
        synchronized (this) {
            verified = users.contains(form.get("uid")) && isRsaBlock(form.get("token"))
                    && spaces.containsKey(form.get("adspaceid"));
            answer = verified
                    ? "{\"verified\":true,\"reward\":\"" + rewardType + "\",\"amount\":" + rewardAmount + "}"
                    : "{\"verified\":false}";
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void answerAppList(HttpExchange exchange, Map<String, String> form) throws IOException {
        String answer;
        synchronized (this) {
            appListRequests.add(form);
            Map<String, String> signed = new LinkedHashMap<>(form);
            String sign = signed.remove("sign");
            if (!"01100103".equals(form.get("pid"))) {
                answer = "{\"retCd\":\"-1\",\"retMsg\":\"unknown pid\"}";
            } else if (signKey != null && (sign == null || !sign.equals(BLMessageDigest.sign(signed, signKey)))) {
                answer = "{\"retCd\":\"-1\",\"retMsg\":\"sign error\"}";
            } else {
                try {
                    answer = new JSONObject().put("retCd", "0")
                            .put("sources", new JSONObject().put("apps", new JSONArray(apps))).toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isRsaBlock(String token) {
        try {
            return token != null && Base64.getDecoder().decode(token).length == 256;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * DeviceProto.Item: name 5 = space id, path 2 = order, info 3 = {id 1 = template, connection 6 =
     * the creative}, tags 4, and the Facebook (title 6) and Google (subtitle 7) ad types of the space's
     * config.
     */
    private byte[] item(String spaceId, String[] ad, String[] creative) throws IOException {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        CodedOutputStream infoOut = CodedOutputStream.newInstance(info);
        infoOut.writeString(1, ad[1]);
        if (creative != null) {
            infoOut.writeByteArray(6, connection(spaceId, creative));
        }
        infoOut.flush();
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(item);
        out.writeString(2, ad[0]);
        out.writeByteArray(3, info.toByteArray());
        for (String id : Arrays.asList(ad).subList(2, ad.length)) {
            out.writeString(4, id);
        }
        out.writeString(5, spaceId);
        AdSourceConfig.AdSourceItem space;
        synchronized (this) {
            space = spaces.get(spaceId);
        }
        if (space != null) {
            out.writeString(6, nonNull(space.getFbadtype()));
            out.writeString(7, nonNull(space.getGoogleadtype()));
        }
        out.flush();
        return item.toByteArray();
    }

    /**
     * DeviceProto.Connection as the wk native views read it: id 1 title, locations 6 {city 2} image,
     * model 21 tag, vendor 20 advertiser, carrier 3 description, host 4 button, sessionId 8 the
     * interactive type ("2": in-app page), routes 10 impression and servers 11 click tracking URLs,
     * userAgent 12 landing page.
     */
    private byte[] connection(String spaceId, String[] creative) throws IOException {
        ByteArrayOutputStream location = new ByteArrayOutputStream();
        CodedOutputStream locationOut = CodedOutputStream.newInstance(location);
        locationOut.writeString(2, nonNull(creative[1]));
        locationOut.flush();
        ByteArrayOutputStream connection = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(connection);
        out.writeString(1, nonNull(creative[0]));
        out.writeString(3, nonNull(creative[4]));
        out.writeString(4, nonNull(creative[5]));
        out.writeByteArray(6, location.toByteArray());
        out.writeString(8, "2");
        out.writeString(10, getUrl() + "/track/show/" + spaceId);
        out.writeString(11, getUrl() + "/track/click/" + spaceId);
        out.writeString(12, nonNull(creative[6]));
        out.writeString(20, nonNull(creative[3]));
        out.writeString(21, nonNull(creative[2]));
        out.flush();
        return connection.toByteArray();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** The tags (field 2) of a DeviceProto.Report; a body that does not parse is refused. */
    private static List<String> reportTags(byte[] report) throws IOException {
        List<String> tags = new ArrayList<>();
        CodedInputStream in = CodedInputStream.newInstance(report);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (WireFormat.getTagFieldNumber(tag) == 2
                    && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                tags.add(in.readString());
            } else {
                in.skipField(tag);
            }
        }
        return tags;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return Collections.unmodifiableMap(values);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
