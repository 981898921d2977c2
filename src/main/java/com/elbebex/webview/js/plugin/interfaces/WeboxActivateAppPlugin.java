package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** Apps a page has the user download and open (activate). */
public interface WeboxActivateAppPlugin {
    interface AppStatusCallback {
        void onResult(Object result);
    }

    void activateApp(WkWebView webView, String params);

    void getAppStatus(WkWebView webView, String data, AppStatusCallback callback);
}
