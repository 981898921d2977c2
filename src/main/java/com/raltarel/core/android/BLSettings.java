package com.raltarel.core.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's private SharedPreferences, one file per name.
 */
public class BLSettings {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static long getLongValuePrivate(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static void setLongValuePrivate(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }
}
