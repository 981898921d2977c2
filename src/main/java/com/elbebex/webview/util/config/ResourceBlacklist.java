package com.elbebex.webview.util.config;

import java.util.List;

import org.json.JSONObject;

/** Resource urls a page may not load ("resource_bl"): a url containing an entry is blocked. */
public final class ResourceBlacklist {
    private static volatile List<String> list;

    private ResourceBlacklist() {
    }

    public static void load(JSONObject config) {
        list = HostList.read(config);
    }

    public static boolean isBlocked(String url) {
        List<String> entries = list;
        if (url == null || entries == null) {
            return false;
        }
        for (String entry : entries) {
            if (url.contains(entry)) {
                return true;
            }
        }
        return false;
    }
}
