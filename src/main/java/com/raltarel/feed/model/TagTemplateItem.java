package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import org.json.JSONObject;

/**
 * A tag style from the server (cds003001): id, text colour, background colour and border colour
 * as "#RRGGBB" text.
 */
public class TagTemplateItem {
    public int id;
    public String textColor;
    public String bgColor;
    public String borderColor;

    public TagTemplateItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            id = js.optInt("id");
            textColor = js.optString("textColor");
            bgColor = js.optString("bgColor");
            borderColor = js.optString("borderColor");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public int getId() {
        return id;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
