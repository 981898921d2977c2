package com.belvodor.util;

import android.net.Uri;

/**
 * File name helpers.
 */
public class FileUtils {

    /**
     * The last path segment of a url or path, without query or fragment; "" when it has none.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null ? segment : "";
    }
}
