/*
 * Calls a page uses to open the app store, show an app's details, and run an app's download,
 * install and launch; every call except openStore takes the page's parameter map.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

import java.util.List;
import java.util.Map;

/** Apps a page offers: their downloads, install and launch. */
public interface WeboxAppStorePlugin {
    /**
     * downloadApp reports back through this with one long status value.
     */
    interface Callback {
        void download(long status);
    }

    void openStore(WkWebView webView);

    void openAppDetail(WkWebView webView, Map<String, Object> params);

    List<Object> readAppStatus(WkWebView webView, Map<String, Object> params);

    void downloadApp(WkWebView webView, Map<String, Object> params, Callback callback);

    void pauseDownload(WkWebView webView, Map<String, Object> params);

    void resumeDownload(WkWebView webView, Map<String, Object> params);

    void removeDownload(WkWebView webView, Map<String, Object> params);

    void installApp(WkWebView webView, Map<String, Object> params);

    void openApp(WkWebView webView, Map<String, Object> params);
}
