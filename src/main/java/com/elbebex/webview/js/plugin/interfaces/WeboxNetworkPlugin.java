package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The network the device is on. */
public interface WeboxNetworkPlugin {
    interface StatusCallback {
        void onNetworkStatus(Object result);
    }

    void getNetworkStatus(WkWebView webView, StatusCallback callback);
}
