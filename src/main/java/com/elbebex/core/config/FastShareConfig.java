package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * The fast share entry of the mine screen, from the "fastshare" config: "switch", "badge" and
 * "badge_type" ("1" icon badge, "2" focus badge).
 */
public final class FastShareConfig {

    private FastShareConfig() {
    }

    private static JSONObject json() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("fastshare");
        return json != null ? json : new JSONObject();
    }

    public static boolean isEnabled() {
        return json().optInt("switch", 1) == 1;
    }

    public static boolean isBadgeEnabled() {
        return json().optInt("badge", 0) == 1;
    }

    public static String getBadgeType() {
        return json().optString("badge_type");
    }
}
