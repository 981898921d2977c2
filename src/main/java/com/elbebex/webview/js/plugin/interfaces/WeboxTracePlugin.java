/*
 * One call passes an event type and its data text.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** A page's analytics events. */
public interface WeboxTracePlugin {
    void trace(WkWebView webView, String type, String data);
}
