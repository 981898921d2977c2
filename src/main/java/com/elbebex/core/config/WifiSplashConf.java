package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The splash ad, config key "splash": "time_load", how long (milliseconds) the ad may take to load.
 */
public class WifiSplashConf extends BaseConfig {

    private long timeLoad = 3000;

    public WifiSplashConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        timeLoad = json.optLong("time_load", 3000);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        timeLoad = json.optLong("time_load", 3000);
    }

    public long timeLoad() {
        return timeLoad;
    }
}
