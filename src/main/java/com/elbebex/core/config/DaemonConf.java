package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The keep-alive daemon, from the "daemon" config: "switch", and "self_start_check" (skip the
 * daemon within a day of a self start).
 */
public final class DaemonConf {

    private DaemonConf() {
    }

    private static JSONObject json() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("daemon");
        return json != null ? json : new JSONObject();
    }

    public static boolean isEnabled() {
        return json().optInt("switch", 0) == 1;
    }

    public static boolean isSelfStartCheckEnabled() {
        return json().optInt("self_start_check", 1) == 1;
    }
}
