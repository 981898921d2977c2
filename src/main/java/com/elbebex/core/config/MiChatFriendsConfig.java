/*
 * Keeps a list of chat items parsed from the "items" array, preloading each item's image, and sums
 * their counts for a total. copy gives a new config whose list is separate but whose items are the
 * same objects.
 */
package com.elbebex.core.config;

import android.content.Context;

import com.belvodor.log.DebugLog;
import com.elbebex.core.imageloader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiChatFriendsConfig extends BaseConfig implements Serializable {

    private ArrayList<MiChatItem> items;

    public MiChatFriendsConfig(Context context) {
        super(context);
    }

    /**
     * Adding to or removing from the copy's list leaves this one alone, and a null list stays null
     * in the copy.
     */
    public final MiChatFriendsConfig copy() {
        MiChatFriendsConfig data = new MiChatFriendsConfig(mContext);
        if (items != null) {
            data.items = new ArrayList<>(items);
        }
        DebugLog.logFormat(this + " " + data, new Object[0]);
        return data;
    }

    @Override
    protected void onLoad(JSONObject json) {
        parseConfig(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parseConfig(json);
    }

    private void parseConfig(JSONObject json) {
        DebugLog.log("parseConf for MiChatFriendsConfig: " + json);
        if (json == null) {
            return;
        }
        // A fresh list replaces the old one on each non-null config, so a config without "items"
        // leaves an empty list; before the first such config, getItems returns null.
        items = new ArrayList<>();

        JSONArray jsonArray = json.optJSONArray("items");
        DebugLog.log("parseConf items: " + jsonArray);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DebugLog.log("parseConf for MiChatFriendsConfig: " + jsonObject);
                MiChatItem item = MiChatItem.parse(jsonObject);
                if (item != null) {
                    items.add(item);
                    ImageLoader.preload(mContext, item.getImageUrl());
                }
            }
        }
    }

    public final ArrayList<MiChatItem> getItems() {
        return items;
    }

    /**
     * Adds up each item's count; for counts 2, 0 and 3 this returns 5, and it returns 0 when the
     * list is null or empty.
     */
    public final int getTotalCount() {
        if (items != null && !items.isEmpty()) {
            int count = 0;
            for (MiChatItem item : items) {
                count += item.getCount();
            }
            return count;
        }
        return 0;
    }

}
