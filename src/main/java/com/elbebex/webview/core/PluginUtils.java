package com.elbebex.webview.core;

import android.webkit.WebView;

import com.elbebex.webview.WkWebView;

public final class PluginUtils {
    private PluginUtils() {
    }

    public static <T> T findPlugin(WebView view, Class<T> cls) {
        if (view instanceof WkWebView) {
            return ((WkWebView) view).getPluginHost().getPlugin(cls);
        }
        return null;
    }
}
