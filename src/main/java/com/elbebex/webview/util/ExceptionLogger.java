/*
 * Sends any throwable to DebugLog's error log through one static call.
 */
package com.elbebex.webview.util;

import com.belvodor.log.DebugLog;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable t) {
        DebugLog.e(t);
    }
}
