package com.elbebex.feed.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.elbebex.core.AppContext;

/** Url and number helpers of the feed, the tabs and the web view downloads. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    /** The last path segment of a url, without its query. */
    public static String parseFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? null : path;
    }

    /** The name with characters a file name can't hold removed; empty when nothing sensible is left. */
    public static String normalizeFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String cleaned = name.replaceAll("[\\\\/:*?\"<>|]", "").trim();
        return cleaned.indexOf('.') > 0 ? cleaned : "";
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }
}
