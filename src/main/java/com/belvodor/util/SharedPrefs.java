package com.belvodor.util;

import android.content.Context;

/**
 * Values kept in the app's named preference files.
 */
public class SharedPrefs {

    public static boolean getBooleanValue(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
