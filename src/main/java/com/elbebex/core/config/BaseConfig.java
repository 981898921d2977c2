package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * A config section of the app: ConfigLoader makes one per registered key, calls onInit, then
 * onLoad with the JSON kept from an earlier start (if any), and onUpdate with each new JSON.
 */
public class BaseConfig {

    protected transient Context mContext;

    public BaseConfig(Context context) {
        mContext = context;
    }

    protected void onInit() {
    }

    protected void onLoad(JSONObject json) {
    }

    protected void onUpdate(JSONObject json) {
    }
}
