/*
 * Holds map-related numbers and a map choice, read from a config object on load and on update,
 * each with a built-in default.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

public class MapConf extends BaseConfig {

    private int dailyIncrease = 350000;
    private int minWifi = 5;
    private int minWifiNear = 3;
    private int minWifiFar = 1;
    private int timesAfterOneKey = 2;
    // 默认4000
    private int distance = 4000;
    private String useMap;

    public MapConf(Context context) {
        super(context);
    }

    private void parseConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        // The map choice is trimmed. When "use_map" is absent the previous value is kept, and it
        // stays null until some config sets it.
        String map = json.optString("use_map", this.useMap);
        this.useMap = map == null ? null : map.trim();
        // These four fall back to their fixed defaults when missing, so an update without them
        // resets earlier values, whereas distance keeps whatever it last held.
        this.dailyIncrease = json.optInt("daily_increase", 350000);
        this.minWifi = json.optInt("min_wifi", 5);
        this.minWifiNear = json.optInt("min_wifi_near", 3);
        this.minWifiFar = json.optInt("min_wifi_far", 1);
        this.timesAfterOneKey = json.optInt("times_after_one_key", 2);
        this.distance = json.optInt("distance", distance);
    }

    @Override
    protected void onLoad(JSONObject json) {
        parseConfig(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parseConfig(json);
    }

    public final int getDailyIncrease() {
        return this.dailyIncrease;
    }

    public final int getMinWifi() {
        return minWifi;
    }

    public final int getTimesAfterOneKey() {
        return timesAfterOneKey;
    }

    public final String getUseMap() {
        return this.useMap;
    }
}
