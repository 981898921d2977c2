package com.raltarel.core.android;

import android.net.Uri;
import android.text.TextUtils;

/**
 * String and URL helpers.
 */
public class BLStringUtil {

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The decoded value of a query parameter, or null when the URL has none by that name.
     */
    public static String getParamFromUrl(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Adds key=value (value encoded) to the query, before any fragment.
     */
    public static String appendParameter(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        sb.append(Uri.encode(key)).append('=').append(Uri.encode(nonNull(value)));
        return sb.append(fragment).toString();
    }

    /**
     * True for an optional minus sign followed by one or more digits.
     */
    public static boolean isNumber(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        int start = s.charAt(0) == '-' ? 1 : 0;
        if (start == s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int toInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
