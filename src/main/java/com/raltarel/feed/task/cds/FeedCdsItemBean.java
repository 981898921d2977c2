/*
 * Wraps one entry of an item's "item" array and reads its fields by key on demand, like
 * FeedCdsBean. It reuses that class's image and tag helpers, so both classes read "imgs" and
 * "tags" the same way. Its data-collection links are read from "subDc" rather than "dc".
 */
package com.raltarel.feed.task.cds;

import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ImageItem;

import java.util.List;

import org.json.JSONObject;

/**
 * One entry of a feed server item's "item" array: a child item (small video row) or the item's
 * own detail, with its data-collection links under "subDc".
 */
public class FeedCdsItemBean {
    public JSONObject json;

    public FeedCdsItemBean(JSONObject json) {
        // A null entry, which FeedCdsBean.getItem passes for a non-object element, is replaced by
        // an empty object, so every getter returns its default instead of throwing.
        this.json = json != null ? json : new JSONObject();
    }

    public String getItemId() {
        return json.optString("itemId");
    }

    public int getItemCategory() {
        return json.optInt("itemCategory");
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

    /**
     * Each call parses a new VideoBean, or returns null when "video" is absent.
     */
    public VideoBean getVideo() {
        JSONObject video = json.optJSONObject("video");
        return video != null ? new VideoBean(video) : null;
    }

    public AuthorItem getAuthor() {
        JSONObject author = json.optJSONObject("author");
        return author != null ? new AuthorItem(author.toString()) : null;
    }

    public List<ImageItem> getImgs() {
        return FeedCdsBean.parseImgs(json);
    }

    public String getComment() {
        return json.optString("comment");
    }

    public String getFeedTime() {
        return json.optString("feedTime");
    }

    public String getTags() {
        return FeedCdsBean.optArrayText(json, "tags");
    }

    public DcItem getSubDc() {
        JSONObject dc = json.optJSONObject("subDc");
        return dc != null ? new DcItem(dc) : null;
    }

    public String getRecinfo() {
        return json.optString("recinfo");
    }

    public String getToken() {
        return json.optString("token");
    }
}
