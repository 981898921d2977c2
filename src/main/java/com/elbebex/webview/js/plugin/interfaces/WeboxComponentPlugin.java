package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** Screens and shortcuts a page starts. */
public interface WeboxComponentPlugin {
    void startComponent(WkWebView webView, String params);

    void createShortCut(WkWebView webView, String params);
}
