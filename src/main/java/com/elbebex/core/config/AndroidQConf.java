package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The Android Q (draw over other apps) guide, config key "androidq".
 */
public class AndroidQConf extends BaseConfig {

    public AndroidQConf(Context context) {
        super(context);
    }

    /** The registered config, or one with the defaults when none is registered. */
    public static AndroidQConf getInstance() {
        Context context = AppContext.getContext();
        AndroidQConf conf = ConfigLoader.getInstance(context).getConfig(AndroidQConf.class);
        return conf != null ? conf : new AndroidQConf(context);
    }

    /** The config's JSON as last loaded, or null. */
    public static JSONObject load() {
        return ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("androidq");
    }
}
