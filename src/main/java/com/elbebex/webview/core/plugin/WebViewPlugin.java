package com.elbebex.webview.core.plugin;

import com.elbebex.webview.WkWebView;
import com.elbebex.webview.event.model.Event2;

/** A part attached to one WkWebView that sees its events. */
public abstract class WebViewPlugin {
    protected final WkWebView webView;

    public WebViewPlugin(WkWebView webView) {
        this.webView = webView;
    }

    public void onEvent(Event2 event) {
    }

    public void onDestroy() {
    }
}
