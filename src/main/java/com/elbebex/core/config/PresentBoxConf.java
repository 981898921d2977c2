package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.KeyValueStore;

import org.json.JSONObject;

/**
 * The present box of the connect screen, config key "presentbox": its page "url" and the time it
 * shows, "start" to "end" (epoch milliseconds, 0 = open).
 */
public class PresentBoxConf extends BaseConfig {

    private String url;
    private long start;
    private long end;

    public PresentBoxConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        parse(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parse(json);
    }

    private void parse(JSONObject json) {
        url = json.optString("url");
        start = json.optLong("start", 0);
        end = json.optLong("end", 0);
    }

    public String getUrl() {
        return url;
    }

    /** True while a url is given and now lies within start..end. */
    public boolean isValid() {
        long now = System.currentTimeMillis();
        return url != null && !url.isEmpty() && (start == 0 || now >= start) && (end == 0 || now < end);
    }

    /** Remembers that this box (its url) was opened. */
    public void markRead() {
        KeyValueStore.setStringValuePrivate(mContext, "sdk_common", "present_box_read", url);
    }
}
