package com.elbebex.core.config;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One michat entry (a friend or a message): its "id", unread "count", "icon" and "image" urls and
 * the "url" a tap opens.
 * Reading the entry clears its count; reported is set once its display was reported.
 */
public class MiChatItem implements Serializable {

    private String id;
    private int count;
    private String iconUrl;
    private String imageUrl;
    private String url;
    private boolean reported;

    /** Null for a null object. */
    public static MiChatItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MiChatItem item = new MiChatItem();
        item.id = json.optString("id");
        item.count = json.optInt("count", 0);
        item.iconUrl = json.optString("icon");
        item.imageUrl = json.optString("image");
        item.url = json.optString("url");
        return item;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Where a tap on the entry leads (see MiChatJumper). */
    public String getUrl() {
        return url;
    }

    public boolean isReported() {
        return reported;
    }

    public void markReported() {
        reported = true;
    }

    /** The entry was read: nothing unread is left. */
    public void clearState() {
        count = 0;
    }

    @Override
    public String toString() {
        return id + " " + count + " " + iconUrl + " " + imageUrl;
    }
}
