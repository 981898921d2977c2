package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.KeyValueStore;

import org.json.JSONObject;

/**
 * The full-screen ad, config key "screenad": "switch" and "interval" (minutes between two ads).
 */
public class WifiScreenAdConf extends BaseConfig {

    private boolean enabled;
    private long intervalMinutes = 30;

    public WifiScreenAdConf(Context context) {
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
        enabled = json.optInt("switch", 0) == 1;
        intervalMinutes = json.optLong("interval", 30);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** True once the interval has passed since an ad last opened. */
    public boolean canShow() {
        long last = KeyValueStore.getInterstitialShowTime(mContext);
        return System.currentTimeMillis() - last >= intervalMinutes * 60 * 1000L;
    }
}
