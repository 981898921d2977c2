package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * Network ping reports, from the "netstat" config: "switch" after a one-key query, "ping" after
 * an auto connect.
 */
public final class NetStatConf {

    private NetStatConf() {
    }

    private static JSONObject json() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("netstat");
        return json != null ? json : new JSONObject();
    }

    public static boolean isEnabled() {
        return json().optInt("switch", 0) == 1;
    }

    public static boolean isPingReportEnabled() {
        return json().optInt("ping", 0) == 1;
    }
}
