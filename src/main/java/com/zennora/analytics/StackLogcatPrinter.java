/*
 * Writes log calls above priority 4 (warnings, errors and wtf) to Logcat. Messages of 4000
 * characters or more are split at newlines and at every 4000 characters. Wtf-level calls go
 * through Log.wtf and all others through Log.println.
 */
package com.zennora.analytics;

import android.util.Log;

import java.util.regex.Pattern;

public class StackLogcatPrinter extends Logger.LogPrinter {

    private static final Pattern stackSuffixPattern = Pattern.compile("(\\$\\d+)+$");

    @Override
    protected void print(int priority, String tag, String message, Throwable t) {

        // skip debug info
        if (priority <= 4) {
            return;
        }
        if (message.length() < 4000) { // It's below the limit.
            if (priority == 7) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
            return;
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        for (int i = 0, length = message.length(); i < length; i++) {
            // Slices run from i up to the next newline in steps of at most 4000 characters. After
            // the inner loop stops at the newline, the outer i++ skips it, so the newline itself
            // is never printed. A 5000-character first line prints as [0,4000) and [4000,5000).
            int newline = message.indexOf('\n', i);
            newline = newline != -1 ? newline : length;
            do {
                int end = Math.min(newline, i + 4000);
                String chunk = message.substring(i, end);
                if (priority == 7) {
                    Log.wtf(tag, chunk);
                } else {
                    Log.println(priority, tag, chunk);
                }
                i = end;
            } while (i < newline);
        }
    }
}
