package com.elbebex.core;

import android.content.Context;

/**
 * Remembers when the connect tab last sent the user to the news tab after going online.
 */
public class NewsRedirectRecorder {

    private static final String PREFS = "news_redirect";

    public static void recordRedirect(Context context) {
        android.content.SharedPreferences prefs =
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putLong("last", System.currentTimeMillis())
                .putInt("count", prefs.getInt("count", 0) + 1).apply();
    }
}
