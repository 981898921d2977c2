/*
 * Wraps one feed-server item as a parsed JSONObject and reads each field by key on demand. Nothing
 * is cached, so each call to a nested getter builds a new object. Missing keys come back as the
 * defaults of optString and optInt (empty string, 0). Absent nested objects and arrays give null,
 * except images, which give an empty list. The two static helpers are shared with FeedCdsItemBean,
 * which reads "imgs" and "tags" the same way from its entries.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One item of the feed server's list (cds001001 and siblings), read from its JSON text. Bad JSON
 * reads as an empty item.
 */
public class FeedCdsBean {
    /**
     * Never null after construction, because a parse failure leaves an empty object, so the
     * getters need no null check.
     */
    public JSONObject json;

    public FeedCdsBean(String text) {
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            BLLog.e(e);
            json = new JSONObject();
        }
    }

    /**
     * Each entry of "imgs" is read with optString, so a non-string entry becomes its text form. A
     * missing or non-array key gives an empty list, not null.
     */
    static List<ImageItem> parseImgs(JSONObject json) {
        List<ImageItem> list = new ArrayList<>();
        JSONArray imgs = json.optJSONArray("imgs");
        if (imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                list.add(new ImageItem(imgs.optString(i)));
            }
        }
        return list;
    }

    /**
     * Returns the array as JSON text: tags a and b give ["a","b"]. Returns null when the key is
     * missing or is not an array.
     */
    static String optArrayText(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? array.toString() : null;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getDeeplinkUrl() {
        return json.optString("deeplinkUrl");
    }

    public int getType() {
        return json.optInt("type");
    }

    public int getCategory() {
        return json.optInt("category");
    }

    public int getTemplate() {
        return json.optInt("template");
    }

    /**
     * Both encodings of the flag are accepted. optInt reads boolean true as 0, and optBoolean
     * reads the number 1 as false, so each check catches the form the other misses.
     */
    public boolean isNative() {
        return json.optInt("isNative") == 1 || json.optBoolean("isNative");
    }

    public List<ImageItem> getImgs() {
        return parseImgs(json);
    }

    /**
     * Counts the entries actually present in "imgs", which can differ from the server's own count
     * that getImgCnt reads.
     */
    public int getImgSize() {
        JSONArray imgs = json.optJSONArray("imgs");
        return imgs != null ? imgs.length() : 0;
    }

    public int getImgCnt() {
        return json.optInt("imgCnt");
    }

    public String getComment() {
        return json.optString("comment");
    }

    public String getFeedTime() {
        return json.optString("feedTime");
    }

    public String getTags() {
        return optArrayText(json, "tags");
    }

    public DcItem getDc() {
        JSONObject dc = json.optJSONObject("dc");
        return dc != null ? new DcItem(dc) : null;
    }

    /**
     * Returns null when "item" is absent. An element that is not an object still yields a
     * FeedCdsItemBean, which then wraps an empty object.
     */
    public List<FeedCdsItemBean> getItem() {
        JSONArray items = json.optJSONArray("item");
        if (items == null) {
            return null;
        }
        List<FeedCdsItemBean> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(new FeedCdsItemBean(items.optJSONObject(i)));
        }
        return list;
    }

    public VideoBean getVideo() {
        JSONObject video = json.optJSONObject("video");
        return video != null ? new VideoBean(video) : null;
    }

    /**
     * Each video helper parses "video" afresh through getVideo and falls back to null or 0 when it
     * is absent.
     */
    public String getVideoUrl() {
        VideoBean video = getVideo();
        return video != null ? video.getSrc() : null;
    }

    public long getVideoDura() {
        VideoBean video = getVideo();
        return video != null ? video.getDura() : 0;
    }

    public double getVideoSize() {
        VideoBean video = getVideo();
        return video != null ? video.getSize() : 0;
    }

    public String getPlayCnt() {
        VideoBean video = getVideo();
        return video != null ? video.getPlayCnt() : null;
    }

    /**
     * AuthorItem and AttachItem are built from the nested object's JSON text, while DcItem,
     * VideoBean and AdApk take the object itself.
     */
    public AuthorItem getAuthor() {
        JSONObject author = json.optJSONObject("author");
        return author != null ? new AuthorItem(author.toString()) : null;
    }

    public int getAction() {
        return json.optInt("action");
    }

    public AttachItem getAttachItem() {
        JSONObject attach = json.optJSONObject("attach");
        return attach != null ? new AttachItem(attach.toString()) : null;
    }

    public String getTel() {
        return json.optString("tel");
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getDownloadMd5() {
        return json.optString("downloadMd5");
    }

    public String getDownloadText() {
        return json.optString("downloadText");
    }

    public String getBtnText() {
        return json.optString("btnText");
    }

    public AdApk getAdApk() {
        JSONObject app = json.optJSONObject("app");
        return app != null ? new AdApk(app) : null;
    }

    public String getAdSource() {
        return json.optString("adSource");
    }

    public String getFromId() {
        return json.optString("fromId");
    }

    /**
     * Reads "dislike" as strings: null when the key is absent, an empty list when the array is
     * empty.
     */
    public List<String> getNewDislike() {
        JSONArray dislike = json.optJSONArray("dislike");
        if (dislike == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dislike.length(); i++) {
            list.add(dislike.optString(i));
        }
        return list;
    }

    public String getRecinfo() {
        return json.optString("recinfo");
    }

    public String getToken() {
        return json.optString("token");
    }
}
