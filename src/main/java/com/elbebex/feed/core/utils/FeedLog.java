package com.elbebex.feed.core.utils;

import com.belvodor.log.DebugLog;

/** The feed's log lines, with their tag. */
public final class FeedLog {
    private FeedLog() {
    }

    public static void log(String tag, String msg) {
        DebugLog.d(tag + ": " + msg);
    }
}
