package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.model.DownloadRequest;

/** Downloads for pages: a file link the web view met, a page's app download and its status. */
public interface WeboxDownloadPlugin {
    void download(WkWebView webView, DownloadRequest request);

    String getDownloadStatus(WkWebView webView, String source);

    void appointmentDownload(WkWebView webView, String params);
}
