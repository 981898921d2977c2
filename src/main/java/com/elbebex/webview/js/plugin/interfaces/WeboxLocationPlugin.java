/*
 * One location request, answered through Callback with a result or an error, never as a return
 * value.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The device's location for pages. */
public interface WeboxLocationPlugin {
    interface Callback {
        void onLocationResult(Object location);

        void onLocationError(Object err);
    }

    void getLaLo(WkWebView webView, Callback callback);
}
