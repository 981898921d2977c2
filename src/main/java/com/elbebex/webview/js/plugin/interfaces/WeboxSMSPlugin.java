/*
 * Two ways to text: sendWithUI hands over to a messaging screen and reports nothing, while send
 * sends directly and answers through Callback.
 */
package com.elbebex.webview.js.plugin.interfaces;

import com.elbebex.webview.WkWebView;

/** Text messages a page sends. */
public interface WeboxSMSPlugin {
    interface Callback {
        void onSendResult(Object result);

        void onSendError(Object err);
    }

    void sendWithUI(WkWebView webView, String phoneNumber, String message);

    void send(WkWebView webView, String phoneNumber, String message, Callback callback);
}
