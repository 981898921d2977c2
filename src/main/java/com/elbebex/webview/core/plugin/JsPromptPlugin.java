package com.elbebex.webview.core.plugin;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

/** Answers a page's prompt() that is not a bridge call. */
public interface JsPromptPlugin {
    boolean handlePrompt(WebView view, String message, JsPromptResult result);
}
