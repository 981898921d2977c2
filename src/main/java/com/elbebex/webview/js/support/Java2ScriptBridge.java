package com.elbebex.webview.js.support;

import android.os.Looper;
import android.webkit.WebView;

import com.elbebex.webview.util.JsonParams;

/**
 * Calls a page's JS function with one argument: callback(result). With encoded params the
 * argument is the JSON of the result (an InvokeResult as {"status","data"}), else its text.
 */
public final class Java2ScriptBridge {
    private boolean encodeParams;

    public void setEncodeParams(boolean encodeParams) {
        this.encodeParams = encodeParams;
    }

    public void invoke(final WebView webView, Object callback, Object result) {
        if (webView == null || callback == null || callback.toString().isEmpty()) {
            return;
        }
        String arg = result == null ? "" : encodeParams ? JsonParams.encode(result) : String.valueOf(result);
        final String js = callback + "(" + arg + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
