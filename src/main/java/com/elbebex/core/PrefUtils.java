package com.elbebex.core;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's switch for the outer connect pop-up (on unless turned off).
 */
public class PrefUtils {

    public static final String KEY_OUTER_CONNECT = "settings_pref_outer_connect";

    public static boolean isPrefEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_OUTER_CONNECT, true);
    }
}
