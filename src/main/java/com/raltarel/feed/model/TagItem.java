/*
 * Holds one tag parsed from a small JSON object. FeedItem.parseTagsToArray creates one per entry
 * of an item's tag string, and toJSON writes the same two keys back.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag shown under a feed item: its text and the id of the tag template that styles it.
 */
public class TagItem {
    public String text;
    public int templateId;

    public TagItem() {
        super();
    }

    public TagItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            text = js.optString("text");
            // The JSON key is id, but the value names the style template, not the tag itself.
            templateId = js.optInt("id");
        } catch (Exception e) {
            // A bad string is logged and leaves text null, which parseTagsToArray treats as empty
            // and drops.
            BLLog.e(e);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTemplateId() {
        return templateId;
    }

    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("text", BLStringUtil.nonNull(text));
            js.put("id", templateId);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }
}
