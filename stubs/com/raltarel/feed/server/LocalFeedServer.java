package com.raltarel.feed.server;

import com.raltarel.core.BLMessageDigest;
import com.raltarel.core.BLSecretKey;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the feed's servers (no real one can be had here): a local HTTP server on 127.0.0.1
 * that takes the signed form the feed tasks post (appId, pid, ed, et, st, sign), checks the sign
 * with the feed's sign key, opens "ed" (hex of AES/CBC/PKCS5Padding over the URI-encoded JSON) and
 * answers by pid from its own channels and items:
 * cds001002 the channels, then the history and favourite channels (type 4, the app's own lists);
 * cds001001 a page (pageNo) of a channel (channelId) with one item of each
 * kind the feed's parser knows (article, Q&A, video, small video, gallery, H5 video, small-video
 * row, video ad, download ad, SDK ad), for the small-video tab's channel 50000 (and 59999, the row's) four small videos; cds003001 the tag styles; cds001005, cds001007 and cds009001 related
 * items; cds010001 a gallery's photos; flw001006 the author; cds005001 (dislike), cds004001-3
 * (cold-start uploads), cds007002 (article report) and dc001001 (event reports) are recorded and
 * acknowledged; the cmt* pids of cmt.sec go to LocalCommentServer. Any other pid, one withdrawn with setServed(pid, false), or a bad sign, gets
 * {"retCd":-1}. GET /config/NAME.json answers the remote config set with setConfig, or 404; GET /a/ID
 * the page of an item's url and GET /img/NAME a picture (a PNG of one colour).
 */
public class LocalFeedServer {
    private final String aesKey;
    private final String aesIv;
    private final String signKey;
    /** The small-video tab's channel. */
    public static final String SMALL_VIDEO_CHANNEL = "50000";
    /** The channel the small-video row's clips carry: swiped from the row, the next pages come from it. */
    public static final String HOT_SMALL_VIDEO_CHANNEL = "59999";
    private final Map<String, String> channels = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> requests = new HashMap<>();
    private final Set<String> withdrawn = ConcurrentHashMap.newKeySet();
    public final LocalCommentServer comments = new LocalCommentServer();
    private JSONObject config;
    private HttpServer server;

    public LocalFeedServer(String aesKey, String aesIv, String signKey) {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.signKey = signKey;
        channels.put("1", "Recommended");
        channels.put("2", "Videos");
        channels.put("3", "Pictures");
    }

    /**
     * Starts on a free port and answers the URL to point the feed's hosts at.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return getUrl();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Whether the server knows the pid; a withdrawn pid is answered as unknown.
     */
    public void setServed(String pid, boolean served) {
        if (served) {
            withdrawn.remove(pid);
        } else {
            withdrawn.add(pid);
        }
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * The opened JSON of each accepted request with that pid, in order.
     */
    public synchronized List<JSONObject> getRequests(String pid) {
        List<JSONObject> list = requests.get(pid);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                if (path.startsWith("/config/") && config != null) {
                    reply(exchange, 200, config.toString());
                } else if (path.startsWith("/a/")) {
                    page(exchange, path.substring(3));
                } else if (path.startsWith("/img/")) {
                    picture(exchange, path.substring(5));
                } else {
                    reply(exchange, 404, "");
                }
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String pid = form.get("pid");
            String sign = form.remove("sign");
            if (pid == null || sign == null || !sign.equals(BLMessageDigest.sign(form, signKey))) {
                reply(exchange, 200, error("sign"));
                return;
            }
            String text = "a".equals(form.get("et")) ? BLSecretKey.decryptAES(form.get("ed"), aesKey, aesIv) : form.get("ed");
            JSONObject request = new JSONObject(URLDecoder.decode(text, "UTF-8"));
            String answer = withdrawn.contains(pid) ? null : answer(pid, request);
            if (answer != null) {
                synchronized (this) {
                    List<JSONObject> list = requests.get(pid);
                    if (list == null) {
                        list = new ArrayList<>();
                        requests.put(pid, list);
                    }
                    list.add(request);
                }
            }
            reply(exchange, 200, answer != null ? answer : error("unknown pid " + pid));
        } catch (Exception e) {
            reply(exchange, 200, error(String.valueOf(e)));
        }
    }

    private String answer(String pid, JSONObject request) throws Exception {
        JSONObject reply = new JSONObject().put("retCd", 0);
        switch (pid) {
            case "cds001002":
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> channel : channels.entrySet()) {
                    list.put(new JSONObject().put("id", channel.getKey()).put("channelTitle", channel.getValue())
                            .put("type", 0).put("isLink", 0));
                }
                // the app's own reading history and favourites: standard lists (type 4) it fills from its database
                list.put(new JSONObject().put("id", "history").put("channelTitle", "History").put("type", 4).put("isLink", 0));
                list.put(new JSONObject().put("id", "favorite").put("channelTitle", "Favourites").put("type", 4).put("isLink", 0));
                return reply.put("result", list).toString();
            case "cds001001":
                String channelId = request.optString("channelId");
                int pageNo = request.optInt("pageNo", 1);
                if (SMALL_VIDEO_CHANNEL.equals(channelId) || HOT_SMALL_VIDEO_CHANNEL.equals(channelId)) {
                    return reply.put("pvid", "pv" + channelId + "-" + pageNo).put("result", smallVideos(pageNo)).toString();
                }
                if (!channels.containsKey(channelId)) {
                    return reply.put("result", new JSONArray()).toString();
                }
                return reply.put("pvid", "pv" + channelId + "-" + pageNo).put("result", page(channelId, pageNo)).toString();
            case "cds003001":
                return reply.put("result", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("textColor", "#FF1E88E5").put("bgColor", "#FFFFFFFF")
                                .put("borderColor", "#FF1E88E5"))
                        .put(new JSONObject().put("id", 2).put("textColor", "#FFE53935").put("bgColor", "#FFFFFFFF")
                                .put("borderColor", "#FFE53935"))).toString();
            case "cds001005":
                return reply.put("result", related(request.optString("newsId"))).toString();
            case "cds001007":
            case "cds009001":
                return reply.put("result", new JSONObject().put("recomInfo", related(request.optString("newsId")))).toString();
            case "cds010001":
                String id = request.optString("newsId");
                JSONArray photos = new JSONArray();
                for (int i = 1; i <= 3; i++) {
                    photos.put(new JSONObject().put("image", new JSONObject().put("url", getUrl() + "/img/" + id + "-" + i + ".jpg"))
                            .put("desc", "Photo " + i + " of " + id));
                }
                return reply.put("result", new JSONObject().put("imgList", photos)
                        .put("author", new JSONObject().put("name", "Picture desk").toString())
                        .put("detailInfo", new JSONObject().put("original", 1))
                        .put("recomInfo", related(id))).toString();
            case "flw001006":
                return reply.put("result", new JSONObject().put("mediaName", "Author of " + request.optString("newsId"))
                        .put("headPortrait", getUrl() + "/img/author.png")).toString();
            case "cds005001":
            case "cds004001":
            case "cds004002":
            case "cds004003":
            case "cds007002":
            case "dc001001":
                return reply.toString();
            default:
                return comments.answer(pid, request);
        }
    }

    /**
     * The page of an item's url (/a/ID): its title and a paragraph.
     */
    private static void page(HttpExchange exchange, String id) throws IOException {
        byte[] data = ("<html><head><title>Article " + id + "</title></head><body><h1>Article " + id
                + "</h1><p>The text of " + id + ".</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, data.length);
        exchange.getResponseBody().write(data);
        exchange.close();
    }

    /**
     * A picture (/img/NAME): a PNG of one colour drawn from its name.
     */
    private static void picture(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.size());
        exchange.getResponseBody().write(out.toByteArray());
        exchange.close();
    }

    private JSONArray page(String channelId, int pageNo) throws Exception {
        String prefix = channelId + "-" + pageNo + "-";
        String title = channels.get(channelId) + " " + pageNo + ": ";
        JSONArray items = new JSONArray();
        items.put(item(prefix + "1", title + "article", 0, 101));
        items.put(item(prefix + "2", title + "question", 21, 100));
        items.put(item(prefix + "3", title + "video", 3, 104).put("isNative", 1).put("video", video(prefix + "3")));
        items.put(item(prefix + "4", title + "small video", 0, 123).put("video", video(prefix + "4")));
        items.put(item(prefix + "5", title + "gallery", 11, 102).put("isNative", 1).put("imgCnt", 3));
        items.put(item(prefix + "6", title + "web video", 33, 0));
        JSONArray children = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            children.put(new JSONObject().put("itemId", prefix + "7-" + i).put("itemCategory", 3)
                    .put("title", title + "short " + i).put("url", getUrl() + "/v/" + prefix + "7-" + i)
                    .put("imgs", new JSONArray().put(new JSONObject().put("url", getUrl() + "/img/" + prefix + "7-" + i + ".jpg")))
                    .put("video", video(prefix + "7-" + i)));
        }
        items.put(item(prefix + "7", title + "small videos", 0, 129).put("item", children));
        items.put(item(prefix + "8", title + "video ad", 2, 119).put("action", 202).put("video", video(prefix + "8"))
                .put("downloadUrl", getUrl() + "/apk/" + prefix + "8.apk")
                .put("app", new JSONObject().put("name", "Sample app").put("pkg", "com.example.sample" + pageNo)));
        items.put(item(prefix + "9", title + "download ad", 2, 111).put("action", 202).put("adSource", "Sponsor")
                .put("downloadUrl", getUrl() + "/apk/" + prefix + "9.apk")
                .put("app", new JSONObject().put("name", "Sample game").put("pkg", "com.example.game" + pageNo)));
        items.put(item(prefix + "10", title + "SDK ad", 51, 201).put("type", 2).put("item", new JSONArray()
                .put(new JSONObject().put("sdk_ad", new JSONObject().put("source", "G").put("esi", 1)
                        .put("third_ad_id", new JSONArray().put("ca-app-pub-0000000000000000/0000000000"))))));
        return items;
    }

    /** A page of the small-video tab (tab 6, channel 50000): four small videos. */
    private JSONArray smallVideos(int pageNo) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 1; i <= 4; i++) {
            String id = SMALL_VIDEO_CHANNEL + "-" + pageNo + "-" + i;
            items.put(item(id, "Small video " + pageNo + "-" + i, 0, 123).put("video", video(id)));
        }
        return items;
    }

    private JSONObject item(String id, String title, int category, int template) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("url", getUrl() + "/a/" + id + "?comment=1&related=1")
                .put("type", 1).put("category", category).put("template", template)
                .put("imgs", new JSONArray().put(new JSONObject().put("url", getUrl() + "/img/" + id + ".jpg")))
                .put("comment", "3").put("feedTime", "2020-01-02 03:04:05")
                .put("tags", new JSONArray().put(new JSONObject().put("text", "News").put("id", 1)))
                .put("dislike", new JSONArray().put("Not interested"))
                .put("dc", new JSONObject().put("show", new JSONArray().put(new JSONObject().put("url", getUrl() + "/dc/show/" + id))));
    }

    private JSONObject video(String id) throws Exception {
        return new JSONObject().put("src", getUrl() + "/v/" + id + ".mp4").put("dura", 61000).put("playCnt", "12").put("size", 1.5);
    }

    private JSONArray related(String id) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            list.put(item(id + "-r" + i, "Related " + i + " to " + id, 0, 101));
        }
        return list;
    }

    private static String error(String msg) {
        return "{\"retCd\":-1,\"retMsg\":" + JSONObject.quote(msg) + "}";
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
        exchange.close();
    }
}
