/*
 * Writes messages to logcat under one tag through many alias methods. The aliases differ only in
 * priority and in whether they take format arguments, a Throwable or both. Each of them calls
 * println, which formats the text, appends any stack trace and logs a single entry.
 */
package com.belvodor.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's debug logger, writing to logcat. BLLog, Logger and LogUtil are the same logger under other names.
 */
public class DebugLog {

    /**
     * Every entry goes out under this tag, whichever alias or subclass logged it.
     */
    public static final String TAG = "DebugLog";

    /**
     * Protected rather than private so that LogUtil and Logger can extend it. Callers use the
     * static methods on whichever class name they prefer.
     */
    protected DebugLog() {
    }

    public static void d(String msg, Object... args) {
        println(Log.DEBUG, null, msg, args);
    }

    public static void d(Throwable t) {
        println(Log.DEBUG, t, null);
    }

    public static void i(String msg, Object... args) {
        println(Log.INFO, null, msg, args);
    }

    public static void w(String msg, Object... args) {
        println(Log.WARN, null, msg, args);
    }

    public static void e(String msg, Object... args) {
        println(Log.ERROR, null, msg, args);
    }

    public static void e(Throwable t) {
        println(Log.ERROR, t, null);
    }

    public static void debug(String msg, Object... args) {
        println(Log.DEBUG, null, msg, args);
    }

    public static void debugFormat(String msg, Object... args) {
        println(Log.DEBUG, null, msg, args);
    }

    public static void debugError(Throwable t) {
        println(Log.DEBUG, t, null);
    }

    public static void log(String msg, Object... args) {
        println(Log.DEBUG, null, msg, args);
    }

    public static void log(Throwable t) {
        println(Log.DEBUG, t, null);
    }

    public static void logFormat(String msg, Object... args) {
        println(Log.DEBUG, null, msg, args);
    }

    /**
     * logMessage and print pass no arguments, so the text is logged unformatted and a lone % is
     * kept as written.
     */
    public static void logMessage(String msg) {
        println(Log.DEBUG, null, msg);
    }

    public static void print(String msg) {
        println(Log.DEBUG, null, msg);
    }

    public static void info(String msg, Object... args) {
        println(Log.INFO, null, msg, args);
    }

    public static void info(Throwable t) {
        println(Log.INFO, t, null);
    }

    public static void infoFormat(String msg, Object... args) {
        println(Log.INFO, null, msg, args);
    }

    public static void warn(String msg, Object... args) {
        println(Log.WARN, null, msg, args);
    }

    public static void error(String msg, Object... args) {
        println(Log.ERROR, null, msg, args);
    }

    public static void error(Throwable t) {
        println(Log.ERROR, t, null);
    }

    public static void logError(String msg) {
        println(Log.ERROR, null, msg);
    }

    public static void logError(Throwable t) {
        println(Log.ERROR, t, null);
    }

    public static void exception(Throwable t) {
        println(Log.ERROR, t, null);
    }

    /**
     * The message and the stack trace go out together in one log entry, message first.
     */
    public static void exception(String msg, Throwable t) {
        println(Log.ERROR, t, msg);
    }

    public static void logException(Throwable t) {
        println(Log.ERROR, t, null);
    }

    public static void logThrowable(Throwable t) {
        println(Log.ERROR, t, null);
    }

    public static void logMessageWithThrowable(String msg, Throwable t) {
        println(Log.ERROR, t, msg);
    }

    /**
     * With both a message and a Throwable, the entry is the message, a newline, then the stack
     * trace. With neither, String.valueOf logs the word null.
     */
    private static void println(int priority, Throwable t, String msg, Object... args) {
        String text = format(msg, args);
        if (t != null) {
            text = text == null ? Log.getStackTraceString(t) : text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, String.valueOf(text));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message skips String.format, so "100%" logs as written instead of
        // failing.
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            // A bad pattern does not lose the data. The raw pattern is logged, followed by each
            // argument after a space. For example, format("%d", "x") gives "%d x".
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
