package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The nearby-AP notice, config key "nearbyap": minutes between searches ("interval"), minutes a
 * notification stays ("notification"), seconds a popup stays ("popup"), the hours outside which
 * nothing shows ("rest_start", "rest_end") and the weakest signal offered ("min_rssi").
 */
public class NearbyApConfig extends BaseConfig {

    public int intervalMinutes = 30;
    public int notificationMinutes = 5;
    public int popupSeconds = 8;
    public int restStartHour = 8;
    public int restEndHour = 22;
    public int minRssi = -80;

    public NearbyApConfig(Context context) {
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
        intervalMinutes = json.optInt("interval", 30);
        notificationMinutes = json.optInt("notification", 5);
        popupSeconds = json.optInt("popup", 8);
        restStartHour = json.optInt("rest_start", 8);
        restEndHour = json.optInt("rest_end", 22);
        minRssi = json.optInt("min_rssi", -80);
    }
}
