package com.raltarel.feed.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltarel.core.msg.Messager;

/**
 * The feed's detail web view. It reports the page's events to the component attached by name:
 * 58202100 started, 58202101 finished, 58202103 title, 58202104 progress (arg1), 58202105 error,
 * 58202106 a link to open elsewhere (when links are overridden); 58202102 (content height) is
 * sent by AritcleWebView.
 */
public class SystemWebView extends WebView {

    protected String mAttachedComponent;
    protected boolean mShouldOverrideUrl;

    public SystemWebView(Context context) {
        super(context);
        init();
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mShouldOverrideUrl && url != null && url.startsWith("http")) {
                    send(58202106, 0, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                send(58202100, 0, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                send(58202101, 0, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    send(58202105, 0, error);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                send(58202104, newProgress, null);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                send(58202103, 0, title);
            }
        });
    }

    private void send(int what, int arg1, Object obj) {
        if (mAttachedComponent != null) {
            Messager.sendRawObject(mAttachedComponent, what, arg1, 0, obj);
        }
    }

    /**
     * Page events go to the message handler of that name.
     */
    public void attachComponent(String component) {
        mAttachedComponent = component;
    }

    /**
     * With true, a link the page follows is handed to the component (58202106) instead of
     * loading here.
     */
    public void setShouldOverrideUrl(boolean should) {
        mShouldOverrideUrl = should;
    }

    public void onDestroy() {
        mAttachedComponent = null;
        destroy();
    }
}
