/*
 * Logging helper that prefixes each message with the calling file's name. Debug output is dropped
 * unless SdkConfig.debugEnabled is true, while info always logs.
 */
package com.melrara.push.util;

import android.util.Log;

import com.melrara.pushsdk.SdkConfig;

/**
 * 用于SDK正式环境时关闭log
 */
public final class PushLog {
    private static String TAG = "PushSdkLog";

    public static void debug(String s) {
        if (!SdkConfig.debugEnabled) {
            return;
        }
        StackTraceElement stack[] = (new Throwable())
                .fillInStackTrace()
                .getStackTrace();
        // Index 0 is this method itself, so index 1 is the method that called debug.
        StackTraceElement caller = stack[1];
        Log.d(TAG, caller.getFileName() + "  " + s);
    }

    public static void info(String s) {
        StackTraceElement stack[] = (new Throwable())
                .fillInStackTrace()
                .getStackTrace();
        StackTraceElement caller = stack[1];
        Log.i(TAG, caller.getFileName() + "  " + s);
    }
}
