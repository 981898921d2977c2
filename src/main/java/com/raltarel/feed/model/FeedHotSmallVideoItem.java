/*
 * Reads the "videos" array of a small-video row into SmallVideoItem objects and writes it back
 * under the same key, on top of the ExtFeedItem fields.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of small videos (type 10, template 129); the videos are kept under "videos".
 */
public class FeedHotSmallVideoItem extends ExtFeedItem {
    public List<SmallVideoItem> mVideos;

    public FeedHotSmallVideoItem() {
        super();
    }

    public FeedHotSmallVideoItem(String json) {
        super(json);
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("videos");
            if (array != null) {
                // The list is created only when "videos" is present; otherwise mVideos and its
                // getter stay null.
                mVideos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is passed as JSON text to SmallVideoItem's string constructor.
                    mVideos.add(new SmallVideoItem(array.optString(i)));
                }
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject js = super.toJSON();
        // A null list writes no "videos" key; an empty list writes an empty array.
        if (mVideos != null) {
            JSONArray array = new JSONArray();
            for (SmallVideoItem item : mVideos) {
                array.put(item.toJSON());
            }
            try {
                js.put("videos", array);
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
        return js;
    }

    public List<SmallVideoItem> getFeedHotSmallVideos() {
        return mVideos;
    }

    public void setFeedHotSmallVideos(List<SmallVideoItem> videos) {
        mVideos = videos;
    }
}
