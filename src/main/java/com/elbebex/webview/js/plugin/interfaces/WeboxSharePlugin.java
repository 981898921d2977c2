/*
 * Sharing answers through Callback with a result, an error or a cancel; the installed check
 * returns at once.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

import java.util.Map;

/** Sharing a page's content. */
public interface WeboxSharePlugin {
    interface Callback {
        void onShareResult();

        void onShareError(Object err);

        void onShareCancel();
    }

    void shareInfo(WkWebView webView, Map<String, Object> params, Callback callback);

    boolean isWXAppInstalledAndSupported(WkWebView webView);
}
