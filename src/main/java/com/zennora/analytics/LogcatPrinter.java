/*
 * Writes log calls above priority 3 (info and higher) to Logcat. Messages of 4000 characters or
 * more are split at newlines and at every 4000 characters, so each piece fits Logcat's line
 * length.
 */
package com.zennora.analytics;

import android.util.Log;

public class LogcatPrinter extends Logger.LogPrinter {

    @Override
    protected void print(int priority, String tag, String message, Throwable t) {

        // skip debug info
        if (priority <= 3) {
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
            // Each outer pass handles one line, and the do-while emits slices of at most 4000
            // characters up to the next newline. The outer i++ then steps over that newline. A
            // 9000-character message with no newline prints as [0,4000), [4000,8000) and
            // [8000,9000).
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

    /**
     * Fixed tag for this printer; final, so subclasses cannot change it.
     */
    @Override
    final String getTag() {
        return "WkAnalytics";
    }
}
