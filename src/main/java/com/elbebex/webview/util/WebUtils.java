/*
 * Two checks for the web views: whether text begins with a URI scheme, and whether the active
 * network, read through the app context's ConnectivityManager, is connected.
 */
package com.elbebex.webview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.elbebex.core.AppContext;

public final class WebUtils {
    private WebUtils() {
    }

    /** True when the text starts with a scheme ("http:", "file:", ...). */
    public static boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
