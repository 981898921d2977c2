/*
 * Turns a WebView download request into a DownloadRequest and passes it to the WeboxDownloadPlugin
 * found through ServiceLocator. Before that, it drops the download when the view's settings
 * disable downloads. It also drops it when the host of the page currently shown matches an entry
 * in the download blacklist from feed config, using BridgeChromeClient.matchesHost.
 */
package com.elbebex.webview.client;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.model.DownloadRequest;
import com.elbebex.webview.settings.WebViewSettings;
import com.elbebex.webview.core.ServiceLocator;
import com.elbebex.feed.core.utils.UrlUtils;
import com.elbebex.webview.util.config.DownloadBlacklist;
import com.elbebex.webview.js.plugin.interfaces.WeboxDownloadPlugin;
import com.elbebex.feed.core.config.FeedConfig2;
import com.belvodor.log.DebugLog;

import java.util.List;

/**
 * 下载任务监听器
 */
public final class DownloadStartListener implements DownloadListener {

    private WkWebView webView;

    public DownloadStartListener(WkWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        final WebViewSettings settings = webView.getWebViewSettings();
        // Null settings skip both this check and the blacklist check, so the download goes ahead.
        if (settings != null && !settings.isDownloadEnabled()) {
            return;
        }

        // 检查当前页面的域名是否在下载黑名单里，如果在应停止下载
        if (settings != null && settings.isDownloadEnabled()) {
            if (!TextUtils.isEmpty(webView.getUrl())) {
                // The blacklist is checked against the page's URL, not the download URL; a page
                // with an empty URL or no host is not filtered.
                Uri uri = Uri.parse(webView.getUrl());
                final String host = uri.getHost();
                if (host != null) {
                    // 禁用下载的黑名单
                    FeedConfig2.getInstance();
                    // Reloaded from the "download_bl" config entry on every download; a null list
                    // blocks nothing.
                    DownloadBlacklist.load(FeedConfig2.getConfig("download_bl"));
                    final List<String> origins = DownloadBlacklist.getList();
                    if (origins != null) {
                        boolean inBlacklist = false;
                        for (String origin : origins) {
                            if (BridgeChromeClient.matchesHost(host, origin)) {
                                inBlacklist = true;
                                break;
                            }
                        }

                        if (inBlacklist) {
                            return;
                        }
                    }
                }
            }
        }

        final DownloadRequest _request = new DownloadRequest();
        _request.setUrl(url);
        _request.setUserAgent(userAgent);
        _request.setContentDisposition(contentDisposition);
        _request.setMimeType(mimetype);
        // Cookies stored for the download URL are attached so the downloader can send them with
        // its own request.
        _request.setCookie(CookieManager.getInstance().getCookie(url));

        // The normalized name is used only as a test; when it is not empty, the raw parsed name is
        // the one kept.
        final String fileName = UrlUtils.parseFileName(url);
        // 如果名称合理，则使用解析出来的名称
        // 如果不合理，则使用 URLUtil.guessFileName 自动猜测名称
        if (TextUtils.isEmpty(UrlUtils.normalizeFileName(fileName))) {
            _request.setFileName(URLUtil.guessFileName(url, contentDisposition, mimetype));
        } else {
            _request.setFileName(fileName);
        }
        _request.setContentLength(contentLength);

        final WeboxDownloadPlugin downloadPlugin = ServiceLocator.get(WeboxDownloadPlugin.class);
        if (downloadPlugin != null) {
            downloadPlugin.download(webView, _request);
            return;
        }
        // With no registered plugin, the download is dropped after this warning.
        DebugLog.w("checkAndDown, no download plugin found!");
    }
}
