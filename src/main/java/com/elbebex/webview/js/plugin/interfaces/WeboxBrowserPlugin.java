/*
 * Page-driven control of the hosting browser: opening, closing, its bars and menu, and steps
 * through history.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

import java.util.Map;

/** The browser around a page: opening, closing and moving through pages. */
public interface WeboxBrowserPlugin {
    void open(WkWebView webView, String url);

    void open(WkWebView webView, String url, Map<String, String> extras);

    void close(WkWebView webView);

    void showOptionMenu(WkWebView webView);

    void hideOptionMenu(WkWebView webView);

    void showActionBar(WkWebView webView);

    void hideActionBar(WkWebView webView);

    /**
     * step counts history entries; BrowserPlugin's backward closes the page when one step back is
     * impossible.
     */
    void forword(WkWebView webView, int step);

    void backward(WkWebView webView, int step);
}
