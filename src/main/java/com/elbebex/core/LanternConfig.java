package com.elbebex.core;

import com.elbebex.core.config.ConfigLoader;

import org.json.JSONObject;

/**
 * The deep unlock offer after a key query, from the "lantern" config's "deep_unlock".
 */
public final class LanternConfig {

    private LanternConfig() {
    }

    public static boolean isDeepUnlockEnabled() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("lantern");
        return json != null && json.optInt("deep_unlock", 0) == 1;
    }
}
