package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The reward banner of the Wi-Fi list, from the "reward" config.
 */
public final class RewardConfig {

    private RewardConfig() {
    }

    public static String getBannerUrl() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("reward");
        return json != null ? json.optString("banner_url") : "";
    }
}
