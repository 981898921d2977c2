package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * Whether keys kept on the device are offered, from the "localkey" config.
 */
public final class LocalKeyConf {

    private LocalKeyConf() {
    }

    public static boolean isEnabled() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("localkey");
        return (json != null ? json.optInt("switch", 0) : 0) == 1;
    }
}
