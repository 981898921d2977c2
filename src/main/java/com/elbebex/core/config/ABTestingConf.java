package com.elbebex.core.config;

import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.elbebex.util.AbTesting;

import org.json.JSONObject;

/**
 * A/B test groups from the "abtest" config: each feature names the buckets (0-99, from the
 * device's dhid) that get it, in AbTesting's range form such as "0-49,80".
 */
public final class ABTestingConf {

    private static final String KEY = "abtest";
    private static final String ALL = "0-99";

    private ABTestingConf() {
    }

    private static boolean inGroup(String feature, String def) {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject(KEY);
        String range = json != null ? json.optString(feature, def) : def;
        return !TextUtils.isEmpty(range) && AbTesting.isInRange(range, AppContext.getInstance().getDhid());
    }

    /** True for an empty range (no test) and for a range that holds this device's bucket. */
    public static boolean isMatched(String range) {
        return TextUtils.isEmpty(range) || AbTesting.isInRange(range, AppContext.getInstance().getDhid());
    }

    public static boolean isTestGroup() {
        return inGroup("testgroup", "");
    }

    /** The outer connect popup. */
    public static boolean isEnabled() {
        return inGroup("outer", ALL);
    }

    public static boolean isAdBannerEnabled() {
        return inGroup("adbanner", "");
    }

    public static boolean isAutoQueryEnabled() {
        return inGroup("autoquery", "");
    }

    public static boolean isForegroundServiceEnabled() {
        return inGroup("foreground", ALL);
    }

    public static boolean isInternetTaskEnabled() {
        return inGroup("internettask", "");
    }

    public static boolean isListUIEnabled() {
        return inGroup("listui", "");
    }

    public static boolean isMineAdEnabled() {
        return inGroup("minead", "");
    }

    public static String getMineAdPicUrl() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject(KEY);
        return json != null ? json.optString("minead_pic") : "";
    }

    /** "1" when this device is in the AP host apply group, else "0". */
    public static String getApHostApplyStatus() {
        return inGroup("aphost", "") ? "1" : "0";
    }

    /** Asks the loader for the newest configs (at most once an hour). */
    public static void refresh() {
        ConfigLoader.getInstance(AppContext.getContext()).load(false);
    }
}
