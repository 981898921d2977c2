/*
 * Every call answers through Callback.onSuccess alone, which has no error path, so a failure has
 * to show in the result text.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

import java.util.Map;

/** Signs a page's requests with the app's keys. */
public interface WeboxSecretInfoPlugin {
    interface Callback {
        void onSuccess(String result);
    }

    void fetchInfo(WkWebView webView, Map<String, Object> params, Callback callback);

    void signParams(String data, Callback callback);

    void signCustomParams(String data, Callback callback);

    void signMd(String data, Callback callback);
}
