/*
 * Holds one image's address, checksum and pixel size. The constructor and toJSON use the same
 * keys, so toJSON output can be passed back to the constructor.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image of a feed item, JSON keys "url", "md5", "w" and "h".
 */
public class ImageItem {
    public String url;
    public String md5;
    public int width;
    public int height;

    public ImageItem(String json) {
        try {
            JSONObject js = new JSONObject(json);
            url = js.optString("url");
            md5 = js.optString("md5");
            width = js.optInt("w");
            height = js.optInt("h");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public JSONObject toJSON() {
        JSONObject js = new JSONObject();
        try {
            js.put("url", BLStringUtil.nonNull(url));
            js.put("md5", BLStringUtil.nonNull(md5));
            js.put("w", width);
            js.put("h", height);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return js;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
