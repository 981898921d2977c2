package com.belvodor.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.elbebex.core.AppContext;

/**
 * Values kept in the app's named preference files.
 */
public class SharedPrefs {

    public static boolean getBooleanValue(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    /** A value of the app's default preference file. */
    public static String getStringValue(String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString(key, def);
    }

    public static void setStringValue(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit().putString(key, value).apply();
    }
}
