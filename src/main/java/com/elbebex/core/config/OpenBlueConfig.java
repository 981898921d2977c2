package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * Whether cached open APs count as a found key, from the "openblue" config.
 */
public final class OpenBlueConfig {

    private OpenBlueConfig() {
    }

    public static boolean isEnabled() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("openblue");
        return (json != null ? json.optInt("switch", 0) : 0) == 1;
    }
}
