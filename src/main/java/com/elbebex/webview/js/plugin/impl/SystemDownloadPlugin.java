package com.elbebex.webview.js.plugin.impl;

import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.download.model.DownloadRequest;
import com.elbebex.webview.download.utils.WkAppStoreApkInfo;
import com.elbebex.webview.js.plugin.interfaces.WeboxDownloadPlugin;

import org.json.JSONObject;

/**
 * Page downloads through DownloadProxy (Android's DownloadManager): the state of each reaches the
 * page as an "appChange" event.
 */
public final class SystemDownloadPlugin implements WeboxDownloadPlugin {

    @Override
    public void download(WkWebView webView, DownloadRequest request) {
        WkAppStoreApkInfo info = new WkAppStoreApkInfo();
        info.setUrl(request.getUrl());
        info.setTitle(request.getFileName());
        DownloadProxy.getInstance().startDownload(webView, info);
    }

    /** The status of the download of the given url or package, "" when none is known. */
    @Override
    public String getDownloadStatus(WkWebView webView, String source) {
        WkAppStoreApkInfo info = DownloadProxy.getInstance().getApkInfo(source);
        return info == null ? "" : info.getStatus();
    }

    /** params: {"url": .., "pkg": .., "hid": ..}; a page's call without a url is ignored. */
    @Override
    public void appointmentDownload(WkWebView webView, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            WkAppStoreApkInfo info = new WkAppStoreApkInfo();
            info.setUrl(url);
            info.setPackageName(json.optString("pkg", null));
            info.setAppHid(json.optString("hid", null));
            DownloadProxy.getInstance().startDownload(webView, info);
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }
}
