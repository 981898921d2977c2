package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The device's description for pages. */
public interface WeboxDevicePlugin {
    Object getDeviceInfo(WkWebView webView);

    Object getDeviceBasicInfo(WkWebView webView);
}
