package com.elbebex.webview.core;

import com.belvodor.log.DebugLog;

/** Logs under the name of the class that owns it. */
public final class WebViewLogger {
    private final String tag;

    public WebViewLogger(Class<?> cls) {
        this.tag = cls.getSimpleName();
    }

    public void log(String msg) {
        DebugLog.d(tag + ": " + msg);
    }
}
