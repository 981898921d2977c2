/*
 * Installs itself once as the default uncaught-exception handler and remembers the handler it
 * replaced. When an exception reaches it, it records the exit time in the SessionTracker and then
 * hands the exception to the previous handler.
 */
package com.zennora.analytics;

import android.content.Context;
import android.os.SystemClock;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;
    private boolean installed = false;

    static CrashHandler getInstance() {
        return INSTANCE;
    }

    private CrashHandler() {
    }

    void install(Context appContext) {
        // installed stays false if this handler was already the default, so a later install call
        // checks again.
        if (!this.installed) {
            Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (defHandler != this) {
                this.appContext = appContext;
                this.defaultHandler = defHandler;
                Thread.setDefaultUncaughtExceptionHandler(this);
                this.installed = true;
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        SessionTracker.getInstance(this.appContext).saveExitTime(System.currentTimeMillis(),SystemClock.elapsedRealtime());
        // Forwarding happens only when a previous handler existed and it is not the current
        // default; otherwise the method just returns after saving the exit time.
        if (this.defaultHandler != null && this.defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            this.defaultHandler.uncaughtException(thread, exception);
        }

    }
}
