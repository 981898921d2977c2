/*
 * Turns language codes such as en or zh_CN into Locale objects and applies them to resource
 * configurations, with code and name lists read from string-array resources. updateAppLocale
 * changes the application's resources and ignores empty input, also setting layout direction on
 * newer API levels. updateLocale changes the given context's resources and does no empty check, so
 * its language must not be null.
 */
package com.elbebex.settings.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.settings.R;

import java.util.Locale;

/**
 * Language Utils
 */
public final class LanguageUtils {

    /**
     * preset default language: english
     */
    public static String defaultLanguage = "en";

    /**
     * get the array of language-codes
     */
    public static String[] getLanguageCodes(Context context) {
        return context.getResources().getStringArray(R.array.language_codes);

    }

    /**
     * get the array of language-names
     */
    public static String[] getLanguageNames(Context context) {
        return context.getResources().getStringArray(R.array.language_names);
    }

    /**
     * parse-language-to-locale
     */
    private static Locale toLocale(String language) {
        // Split on underscore: en gives one part and Locale(en); zh_CN gives two parts and
        // Locale(zh, CN); three or more parts, such as a_b_c, fall back to the device default
        // locale.
        int len = language.split("_").length;

        switch (len) {
            case 1:
                return new Locale(language.split("_")[0]);
            case 2:
                return new Locale(language.split("_")[0], language.split("_")[1]);
            default:
                break;
        }

        return Locale.getDefault();
    }

    /**
     * update the localization of the application resources.
     */
    public static void updateAppLocale(Context context, String language) {
        DebugLog.debug("LanguageUtils updateAppLocale ---- " + language);
        if (!TextUtils.isEmpty(language)) {
            Resources localResources = context.getApplicationContext().getResources();
            Configuration configuration = localResources.getConfiguration();
            configuration.locale = toLocale(language);
            // From API 17, layout direction follows the locale so right-to-left languages mirror
            // the layout; the change that takes effect on every level is the updateConfiguration
            // call below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLayoutDirection(toLocale(language));
                context.createConfigurationContext(configuration);
            }
            localResources.updateConfiguration(configuration, localResources.getDisplayMetrics());
        }
    }

    /**
     * switch the localization of the specified context.
     */
    @SuppressLint("NewApi")
    public static void updateLocale(Context context, String language) {

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();

        Locale locale = toLocale(language);
        // setLocale is available from API 17; older levels assign the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
