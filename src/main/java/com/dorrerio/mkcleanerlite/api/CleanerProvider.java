/*
 * Lazily creates one process-wide CleanListener backed by CleanServiceImpl, using double-checked
 * locking on a volatile field; a null context leaves it unset and returns null.
 */
package com.dorrerio.mkcleanerlite.api;

import android.content.Context;

import com.dorrerio.mkcleanerlite.core.CleanServiceImpl;

public class CleanerProvider {

    private static volatile CleanListener instance;

    public static CleanListener getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanerProvider.class) {
                if (instance == null && context != null) {
                    instance = new CleanServiceImpl(context.getApplicationContext());
                }
            }
        }

        return instance;
    }
}
