package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** The feed channel a page shows. */
public interface WeboxFeedPlugin {
    Object getChannelId(WkWebView webView);
}
