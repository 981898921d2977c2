/*
 * Holds one on/off flag, off by default, read from the "switch" key whenever a config is loaded or
 * updated.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

public class ManualShareConfig extends BaseConfig {

    private boolean switchOn = false;

    public ManualShareConfig(Context context) {
        super(context);
    }

    public final boolean isSwitchOn() {
        return switchOn;
    }

    @Override
    protected void onLoad(JSONObject json) {
        parseConfig(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parseConfig(json);
    }

    private void parseConfig(JSONObject json) {
        if (json == null) {
            return;
        }

        // A missing or non-boolean "switch" keeps the current value, as does a null config.
        switchOn = json.optBoolean("switch", switchOn);
    }

}
