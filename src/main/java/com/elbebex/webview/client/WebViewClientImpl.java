/*
 * Extends BaseWebViewClient so that the page loading callbacks of a WkWebView are reported as
 * Event2 objects through its sendEvent, with types 1, 3, 6, 7, 9 and 11. It asks the user before
 * going past an SSL certificate error. When settings allow, it hands URL overrides to the view's
 * window handler, and it answers blacklisted resource requests with an empty response. The event
 * callbacks cast the WebView to WkWebView and throw ClassCastException for any other view; the SSL
 * dialog needs the view's context to be an Activity.
 */
package com.elbebex.webview.client;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.belvodor.log.DebugLog;
import com.elbebex.browser.R;
import com.elbebex.feed.core.config.FeedConfig2;
import com.elbebex.web.client.BaseWebViewClient;
import com.elbebex.webview.WkWebView;
import com.elbebex.webview.download.DownloadProxy;
import com.elbebex.webview.settings.WebViewSettings;
import com.elbebex.webview.event.model.Event2;
import com.elbebex.webview.util.config.ResourceBlacklist;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 浏览器功能强化 WebViewClient
 */
public class WebViewClientImpl extends BaseWebViewClient {

    /*
     * ssl 证书错误后是否显示了确认信息框标识
     */
    boolean sslDialogShown = false;

    /*
     * 内核下载功能代理
     */
    private DownloadProxy downloadManager;

    public WebViewClientImpl() {
        downloadManager = DownloadProxy.getInstance();
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        final Activity act = (Activity) view.getContext();
        if (sslDialogShown) {
            // While a certificate dialog is open, any further SSL error is cancelled at once
            // instead of opening a second dialog.
            handler.cancel();
            return;
        }

        final belvodor.app.AlertDialog.Builder builder = new belvodor.app.AlertDialog.Builder(act);
        builder.setTitle(R.string.browser_ssl_title);
        builder.setMessage(R.string.browser_ssl_msg);
        // Both buttons and the cancel listener settle the handler and clear the flag, so a later
        // error can show a new dialog.
        builder.setPositiveButton(R.string.browser_ssl_continue, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                handler.proceed();
                sslDialogShown = false;
            }
        });
        builder.setNegativeButton(R.string.browser_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                handler.cancel();
                sslDialogShown = false;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(final DialogInterface dialog) {
                handler.cancel();
                sslDialogShown = false;
            }
        });
        builder.create();
        builder.show();

        // Set only once a dialog has been shown; errors cancel at once until the user answers.
        sslDialogShown = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("AAAAAAAAA", "onPageStarted");
        // The view is told the page started before the type-1 event reaches listeners.
        final WkWebView wkWebView = (WkWebView) view;
        // 通知页面开始加载了
        wkWebView.onPageStart();

        // 发送页面开始加载事件
        try {
            wkWebView.sendEvent(new Event2(1, url));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("AAAAAAAAA", "onPageFinished");
        final WkWebView wkWebView = (WkWebView) view;

        // 发送页面结束加载事件
        try {
            wkWebView.sendEvent(new Event2(3, url));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view instanceof WkWebView) {
            WkWebView webView = (WkWebView) view;
            // 配置支持 URL OVERRIDE 则回调
            final WebViewSettings settings = webView.getWebViewSettings();
            // The window handler is asked only when the view is a WkWebView, its settings allow
            // URL overrides and a handler is set; in every other case the base class decides.
            if (settings != null && settings.isUrlOverrideEnabled()) {
                // 拦截 URL 加载回调
                if (webView.getWindowHandler() != null) {
                    return webView.getWindowHandler().shouldOverrideUrlLoading(view, url);
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        final WkWebView wkWebView = (WkWebView) view;
        // 发送错误事件
        try {
            final JSONObject json = new JSONObject();
            // The error goes out as a JSON string with errorCode stored as text, so errorCode -2
            // becomes "-2".
            json.put("errorCode", String.valueOf(errorCode));
            json.put("failingUrl", failingUrl);
            json.put("description", description);

            wkWebView.sendEvent(new Event2(6, json.toString()));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, String failingUrl, int statusCode) {
        // Unlike the type-6 error, this event carries a Map rather than a JSON string, with the
        // status code also stored as text.
        final Map<String, String> param = new HashMap<>();
        param.put("failingUrl", failingUrl);
        param.put("httpCode", String.valueOf(statusCode));
        final WkWebView webView = (WkWebView) view;

        // 发送 ReceivedHttpError 事件
        try {
            webView.sendEvent(new Event2(7, param));
        } catch (Exception e) {
            DebugLog.e(e);
        }

        Log.e("AAAAAAAAAAAA", "2222222 : " + statusCode);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        final WkWebView webView = (WkWebView) view;
        // 事件通知
        try {
            // 发送资源加载事件
            webView.sendEvent(new Event2(9, url));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        final WkWebView webView = (WkWebView) view;

        // 发送更新访问历史事件
        try {
            // Only the isReload flag is sent; the visited URL is not part of the event.
            webView.sendEvent(new Event2(11, isReload));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // 屏蔽资源黑名单
        FeedConfig2.getInstance();
        // Reloaded from the "resource_bl" config entry on every intercepted request.
        ResourceBlacklist.load(FeedConfig2.getConfig("resource_bl"));
        if (ResourceBlacklist.isBlocked(url)) {
            // A non-null response with no MIME type and no data replaces the network load, so a
            // blocked resource arrives empty; other URLs fall through to the base class.
            return new WebResourceResponse(null, "utf-8", null);
        }
        return super.shouldInterceptRequest(view, url);
    }
}
