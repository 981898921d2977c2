package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** Which JS API calls this app answers. */
public interface WeboxCheckJsApiPlugin {
    interface CheckCallback {
        void onResult(Object result);
    }

    void checkJsApi(WkWebView webView, String apis, CheckCallback callback);
}
