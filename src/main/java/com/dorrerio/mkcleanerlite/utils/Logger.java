/*
 * Writes info and warning messages to Logcat under one tag, each prefixed with the calling file's
 * name taken from a fresh stack trace; flush does nothing.
 */
package com.dorrerio.mkcleanerlite.utils;

import android.util.Log;

public final class Logger {
    private static String TAG = "MkLog";

    public static void flush() {
    }

    public static void info(String log) {
        StackTraceElement element = new Throwable().fillInStackTrace().getStackTrace()[1];
        Log.i(TAG, element.getFileName() + "  " + log);
    }

    public static void warn(String log) {
        StackTraceElement element = new Throwable().fillInStackTrace().getStackTrace()[1];
        Log.w(TAG, element.getFileName() + "  " + log);
    }
}
