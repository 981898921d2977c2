/*
 * Listing nearby networks answers through Callback with a list, an error or a cancel.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The WiFi networks around. */
public interface WeboxWifiPlugin {
    interface Callback {
        void onListResult(Object nodes);

        void onListError(Object err);

        void onListCancel();
    }

    void listNodes(WkWebView webView, Callback callback);
}
