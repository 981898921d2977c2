/*
 * Routes every log call through one private log method, which formats the message once and then
 * passes it to each registered LogPrinter. Nothing is formatted or printed until a printer has
 * been added, and reset removes them all. The public entry points differ only in priority and in
 * whether a throwable is attached. Printers work out their own tag by walking the call stack back
 * to the first class outside Logger.
 */
package com.zennora.analytics;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The analytics SDK's logger: each call is formatted once and handed to every added {@link LogPrinter}.
 * Priority 7 (fatal, onError) is the wtf level that {@link ErrorReporter} reports.
 */
public final class Logger {

    /**
     * This is the same value as android.util.Log.ASSERT.
     */
    private static final int FATAL = 7;

    /**
     * Copy-on-write lets log iterate without locking while another thread adds or clears printers.
     */
    private static final List<LogPrinter> printers = new CopyOnWriteArrayList<LogPrinter>();

    private Logger() {
    }

    /**
     * Null is ignored, but the same printer added twice is kept twice and prints each message
     * twice.
     */
    public static void addListener(LogPrinter printer) {
        if (printer != null) {
            printers.add(printer);
        }
    }

    public static void reset() {
        printers.clear();
    }

    public static void verbose(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void trace(Throwable t) {
        log(Log.VERBOSE, t, null);
    }

    public static void debug(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void debug(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void debug(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void debugThrowable(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void debugThrowableWithMessage(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void info(Throwable t) {
        log(Log.INFO, t, null);
    }

    public static void infoThrowable(Throwable t) {
        log(Log.INFO, t, null);
    }

    public static void infoThrowableWithMessage(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void error(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void error(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void errorWithMessage(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void logError(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void printStackTrace(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void fatal(String message, Object... args) {
        log(FATAL, null, message, args);
    }

    public static void onError(Throwable t) {
        log(FATAL, t, null);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        // Returning before formatting keeps logging nearly free when no printer is registered.
        if (printers.isEmpty()) {
            return;
        }
        // A template that does not fit its arguments is kept as it is; for example warn("%d", "x")
        // prints the literal "%d".
        if (message != null && args != null && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        if (t != null) {
            // The stack trace follows the message after a newline, or stands alone when the
            // message is null or empty.
            String stack = Log.getStackTraceString(t);
            message = message == null || message.length() == 0 ? stack : message + '\n' + stack;
        }
        // After this, printers always receive a non-null message.
        if (message == null) {
            message = "";
        }
        // getTag is called once per printer, so each printer walks the stack for itself.
        for (LogPrinter printer : printers) {
            printer.print(priority, printer.getTag(), message, t);
        }
    }

    /**
     * Receives every log call. The tag defaults to the simple name of the class that called the Logger.
     */
    public abstract static class LogPrinter {

        /**
         * Matches one or more trailing anonymous-class suffixes such as "$1$2".
         */
        private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

        protected abstract void print(int priority, String tag, String message, Throwable t);

        /**
         * Takes the first stack frame whose class name does not start with Logger's full name,
         * which skips Logger and its nested printer classes. It then drops trailing anonymous
         * suffixes and the package, so "com.app.Foo$1$2" gives "Foo" while "com.app.Foo$Inner"
         * stays "Foo$Inner". If every frame belongs to Logger, the tag is "WkAnalytics".
         */
        String getTag() {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String className = element.getClassName();
                if (!className.startsWith(Logger.class.getName())) {
                    Matcher m = ANONYMOUS_CLASS.matcher(className);
                    if (m.find()) {
                        className = m.replaceAll("");
                    }
                    return className.substring(className.lastIndexOf('.') + 1);
                }
            }
            return "WkAnalytics";
        }
    }

    /**
     * Prints every priority to logcat under the calling class's name; the printer of the debug modes.
     */
    public static class DefaultCollector extends LogPrinter {

        @Override
        protected void print(int priority, String tag, String message, Throwable t) {
            // Fatal messages use Log.wtf, and every other priority is passed through to
            // Log.println unchanged.
            if (priority == FATAL) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
        }
    }
}
