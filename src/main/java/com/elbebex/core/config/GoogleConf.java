/*
 * Holds the dialog's switch and delay, reparsed from the "google" JSON on load and each update;
 * fields missing from it reset to on and 0.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The rate-on-Google-Play dialog, config key "google": "switch" and "delay" (milliseconds).
 */
public class GoogleConf extends BaseConfig {

    private boolean enabled = true;
    private long delay;

    public GoogleConf(Context context) {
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
        // Any value other than 1, such as 0 or 2, turns the dialog off, while a missing switch
        // leaves it on.
        enabled = json.optInt("switch", 1) == 1;
        delay = json.optLong("delay", 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getDelay() {
        return delay;
    }
}
