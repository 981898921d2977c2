/*
 * Wraps a JSON object of event names mapped to arrays of links, and returns an event's links as a
 * list of strings. Input that is null or cannot be parsed becomes an empty object, so getUrls and
 * toJSON always work on a real object.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item's data-collection links: per event name ("show", "click", "downloaded", "installed", ...)
 * a JSON array of {url} objects to call when the event happens.
 */
public class DcItem {
    public JSONObject mJson;

    public DcItem(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public DcItem(String json) {
        try {
            mJson = new JSONObject(json);
        } catch (Exception e) {
            BLLog.e(e);
            mJson = new JSONObject();
        }
    }

    public List<String> getUrls(String event) {
        List<String> urls = new ArrayList<>();
        JSONArray array = mJson.optJSONArray(event);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // An element can be an object, whose "url" is read, or a plain string. For
                // [{"url":"a"},"b",{}] the result is ["a","b"], since the empty object gives ""
                // and is skipped.
                String url = obj != null ? obj.optString("url") : array.optString(i);
                if (url != null && url.length() > 0) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    public JSONObject toJSON() {
        try {
            // Going through the text makes a separate copy, so changes to the returned object do
            // not reach mJson.
            return new JSONObject(mJson.toString());
        } catch (JSONException e) {
            BLLog.e(e);
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
