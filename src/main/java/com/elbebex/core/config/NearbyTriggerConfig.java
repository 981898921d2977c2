package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * What triggers the nearby-AP search, config key "nearbytrigger": 0 turns a trigger on
 * ("xiaomi", "msg").
 */
public class NearbyTriggerConfig extends BaseConfig {

    public int xiaomiFlag;
    public int msgTriggerFlag;

    public NearbyTriggerConfig(Context context) {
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
        xiaomiFlag = json.optInt("xiaomi", 0);
        msgTriggerFlag = json.optInt("msg", 0);
    }
}
