/*
 * Decodes a "list" array into items with an id, title, source, color and URL, each defaulting to
 * "" when absent.
 */
package com.zennora.connect.model;

import com.elbebex.core.model.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrumpetResponse extends BaseResponse {

    public static class TrumpetItem {
        public String id;
        public String title;
        public String source;
        public String color;
        public String url;
    }

    private ArrayList<TrumpetItem> mTrumpetItems = new ArrayList<TrumpetItem>();

    /**
     * Private, so decode is the only way to build this response.
     */
    private TrumpetResponse(JSONObject data) {
        super(data);
    }

    public static TrumpetResponse decode(String data) throws JSONException {
        JSONObject jsonObj = new JSONObject(data);
        TrumpetResponse resp = new TrumpetResponse(jsonObj);

        // An absent or empty "list" still returns a response, with an empty, non-null item list.
        JSONArray array = jsonObj.optJSONArray("list");
        if (array == null || array.length() == 0) {
            return resp;
        }
        int len = array.length();
        JSONObject json;
        TrumpetItem item;
        for (int i = 0; i < len; i++) {
            // A non-object element gives null here, and the next call then throws
            // NullPointerException, which is not caught and escapes decode.
            json = array.optJSONObject(i);
            item = new TrumpetItem();
            item.id = json.optString("id", "");
            item.title = json.optString("title", "");
            item.source = json.optString("source", "");
            item.color = json.optString("color", "");
            item.url = json.optString("url", "");
            resp.mTrumpetItems.add(item);
        }
        return resp;
    }

    public ArrayList<TrumpetItem> getTrumpetItems() {
        return mTrumpetItems;
    }
}
