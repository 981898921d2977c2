package com.elbebex.core;

import android.content.Context;

/**
 * The user's choice to let the key query switch mobile data on by itself.
 */
public class MobileDataSettings {

    private static final String PREFS = "mobile_data";

    public static boolean isAutoEnableMobile(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("auto", false);
    }

    public static void setAutoEnableMobile(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("auto", enabled).apply();
    }
}
