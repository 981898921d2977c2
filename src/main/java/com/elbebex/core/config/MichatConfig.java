package com.elbebex.core.config;

import com.elbebex.core.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The michat page and tab of discover, from the "michat" config: "users" (the list shown),
 * "page" and "tab" (each with its "switch", "type", "url1", "url2").
 */
public final class MichatConfig {

    private MichatConfig() {
    }

    private static JSONObject json() {
        JSONObject json = ConfigLoader.getInstance(AppContext.getContext()).getJSONObject("michat");
        return json != null ? json : new JSONObject();
    }

    public static JSONArray getUserList() {
        return json().optJSONArray("users");
    }

    public static JSONObject getPageConfig() {
        return json().optJSONObject("page");
    }

    public static JSONObject getTabConfig() {
        return json().optJSONObject("tab");
    }

    public static boolean isPageEnabled() {
        JSONObject page = getPageConfig();
        return page != null && page.optInt("switch", 0) == 1;
    }

    public static boolean isTabEnabled() {
        JSONObject tab = getTabConfig();
        return tab != null && tab.optInt("switch", 0) == 1;
    }
}
