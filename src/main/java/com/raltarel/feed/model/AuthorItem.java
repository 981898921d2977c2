/*
 * An author's name and head, read from JSON and written back to it under the keys name and head.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorItem {
    public String name;
    public String head;

    public AuthorItem() {
        super();
    }

    /**
     * A parse failure, including null input, is logged and leaves both fields null.
     */
    public AuthorItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            name = js.optString("name");
            head = js.optString("head");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Each field passes through BLStringUtil.nonNull before it is stored, and toString returns
     * this object's JSON text.
     */
    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("name", BLStringUtil.nonNull(name));
            js.put("head", BLStringUtil.nonNull(head));
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    @Override
    public String toString() {
        JSONObject js = toJSON();
        return js.toString();
    }
}
