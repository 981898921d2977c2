package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The persistent service, config key "daemonp": "switch", "mode" (the service starts in mode
 * "A") and "keys" (the start sources that are on, e.g. {"cw01_boot":1}).
 */
public class DaemonPConf extends BaseConfig {

    private boolean enabled;
    private String mode = "B";
    private JSONObject keys = new JSONObject();

    public DaemonPConf(Context context) {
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
        mode = json.optString("mode", "B");
        JSONObject list = json.optJSONObject("keys");
        keys = list != null ? list : new JSONObject();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMode() {
        return mode;
    }

    public boolean isKeyEnabled(String key) {
        return keys.optInt(key, 0) == 1;
    }
}
