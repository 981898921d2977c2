package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * Whether sharing an AP is offered after a manual connect, from the "shareap" config.
 */
public final class ShareApConfig {

    private ShareApConfig() {
    }

    public static boolean isEnabled() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("shareap");
        return (json != null ? json.optInt("switch", 1) : 1) == 1;
    }
}
