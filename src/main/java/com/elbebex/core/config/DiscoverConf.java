package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * Ads on the discover and connect screens, from the "discover" config. The slot strings give one
 * letter per ad: f = Facebook, g = Google.
 */
public final class DiscoverConf {

    private static final String KEY = "discover";

    private DiscoverConf() {
    }

    private static JSONObject json(Context context) {
        JSONObject json = ConfigLoader.getInstance(context).getJSONObject(KEY);
        return json != null ? json : new JSONObject();
    }

    public static boolean isBannerEnabled(Context context) {
        return json(context).optInt("banner", 1) == 1;
    }

    public static boolean isAdBannerEnabled(Context context) {
        return json(context).optInt("ad_banner", 1) == 1;
    }

    public static boolean isMobileAdsEnabled(Context context) {
        return json(context).optInt("mobile_ads", 0) == 1;
    }

    public static String getAdSlots(Context context) {
        return json(context).optString("slots", "fgfg");
    }

    public static String getTestAdSlots(Context context) {
        return json(context).optString("test_slots", "ggff");
    }

    /** Milliseconds; the config gives seconds. */
    public static long getAdRefreshInterval(Context context) {
        return json(context).optLong("refresh", 1800) * 1000L;
    }
}
