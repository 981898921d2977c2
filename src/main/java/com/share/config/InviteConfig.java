/*
 * Holds two on/off flags read from remote JSON, and both start as on. Each key counts as on only
 * when its integer value is 1. A missing key turns back on, and a null object keeps the current
 * values.
 */
package com.share.config;

import android.content.Context;

import com.elbebex.core.config.BaseConfig;

import org.json.JSONObject;

public class InviteConfig extends BaseConfig {
    // 总开关
    private boolean switchOn = true;
    // tips开关
    private boolean tipsSwitchOn = true;

    public InviteConfig(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject jsonObject) {
        applyJson(jsonObject);
    }

    @Override
    protected void onUpdate(JSONObject jsonObject) {
        applyJson(jsonObject);
    }

    private void applyJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        switchOn = jsonObject.optInt("switch", 1) == 1;
        tipsSwitchOn = jsonObject.optInt("tips_switch", 1) == 1;
    }


    public final boolean getSwitchOn() {
        return switchOn;
    }


    public final boolean getTipsSwitchOn() {
        return tipsSwitchOn;
    }
}
