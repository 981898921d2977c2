/*
 * Narrows WebView's HTTP-error callback to main-frame requests that have a response, and hands
 * subclasses the URL string and status code through an overridable hook that does nothing by
 * default; subresource errors reach only the superclass.
 */
package com.elbebex.web.client;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebViewClient that reports a main page's HTTP error as (view, url, status). */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        if (request != null && request.isForMainFrame() && response != null) {
            onReceivedHttpError(view, request.getUrl().toString(), response.getStatusCode());
        }
    }

    public void onReceivedHttpError(WebView view, String failingUrl, int statusCode) {
    }
}
