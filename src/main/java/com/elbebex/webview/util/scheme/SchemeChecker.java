/*
 * Answers whether a url's scheme may be opened from a page host, checked against the whitelist
 * given to setConfig. The config is copied into a local once per call, so a concurrent setConfig
 * cannot change it partway through.
 */
package com.elbebex.webview.util.scheme;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which custom schemes a page host may open ("scheme_wl"): {"<host>": ["scheme", ..], "*": [..]}.
 * A host matches itself and its subdomains.
 */
public final class SchemeChecker {
    private static volatile JSONObject config;

    private SchemeChecker() {
    }

    public static void setConfig(JSONObject value) {
        config = value;
    }

    public static Boolean isAllowed(String host, String url) {
        JSONObject wl = config;
        if (wl == null || url == null) {
            return false;
        }
        int colon = url.indexOf(':');
        // With no colon, or a colon at the start as in ":x", the url has no scheme and is refused.
        if (colon <= 0) {
            return false;
        }
        String scheme = url.substring(0, colon);
        if (contains(wl.optJSONArray("*"), scheme)) {
            return true;
        }
        if (host == null) {
            return false;
        }
        java.util.Iterator<String> keys = wl.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // With the key "site.com", the hosts "site.com" and "m.site.com" match, but
            // "badsite.com" does not, because a subdomain must end in "." plus the key. Scheme
            // names are compared without regard to case.
            if ((host.equals(key) || host.endsWith("." + key)) && contains(wl.optJSONArray(key), scheme)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONArray array, String scheme) {
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (scheme.equalsIgnoreCase(array.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
