/*
 * Opens a URL by delegating to UrlHelper.openWebPage and returns its result.
 */
package com.elbebex.util;

import android.content.Context;

/**
 * Opens an H5 page.
 */
public class H5Launcher {

    public static boolean openUrl(Context context, String url) {
        return UrlHelper.openWebPage(context, url);
    }
}
