package com.elbebex.settings.language;

import android.content.Context;
import android.text.TextUtils;

import com.elbebex.core.KeyValueStore;

/**
 * The language the user picked in the settings: kept in the private "sdk_common" preferences and
 * put on the app's resources when picked and at each start.
 */
public final class LanguageSetting {

    private static final String FILE = "sdk_common";
    private static final String KEY = "app_language";

    private LanguageSetting() {
    }

    /** The picked language code, or "" when the user never picked one. */
    public static String get(Context context) {
        return KeyValueStore.getStringValuePrivate(context, FILE, KEY, "");
    }

    public static void set(Context context, String language) {
        KeyValueStore.setStringValuePrivate(context, FILE, KEY, language);
        LanguageUtils.updateAppLocale(context, language);
    }

    /** Puts the picked language, if any, on the app's resources. */
    public static void apply(Context context) {
        String language = get(context);
        if (!TextUtils.isEmpty(language)) {
            LanguageUtils.updateAppLocale(context, language);
        }
    }
}
