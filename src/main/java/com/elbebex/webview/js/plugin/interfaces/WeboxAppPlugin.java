package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** This app and the installed apps, for pages. */
public interface WeboxAppPlugin {
    Object getAppInfo(WkWebView webView);

    void showApp(WkWebView webView, String packageName, String market);

    boolean hasInstalled(WkWebView webView, String packageName);
}
