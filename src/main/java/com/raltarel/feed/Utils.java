package com.raltarel.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLUtils;

import java.util.Locale;

/**
 * Small helpers of the feed: views, intents, colours, the network type the feed server reads,
 * counts and the language.
 */
public class Utils {

    public static void setViewVisibale(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * The intent that opens the link in an installed app, or null when no app handles it.
     */
    public static Intent getHandleIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Opens an installed app by its launcher entry.
     */
    public static boolean startActivity(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return BLUtils.safeStartActivity(context, intent);
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * "w" on WiFi, "g" on a mobile network, "" without a connection.
     */
    public static String getNetworkType(Context context) {
        if (BLNetwork.isWifiNetwork(context)) {
            return "w";
        }
        if (BLNetwork.isMobileNetwork(context)) {
            return "g";
        }
        return "";
    }

    /**
     * Drops the quotes Android puts around an SSID and the "<unknown ssid>" placeholder.
     */
    public static String checkSSID(String ssid) {
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String checkBSSID(String bssid) {
        if (TextUtils.isEmpty(bssid) || "00:00:00:00:00:00".equals(bssid) || "02:00:00:00:00:00".equals(bssid)) {
            return "";
        }
        return bssid;
    }

    /**
     * The language the feed server reads, such as "en" or "zh_CN".
     */
    public static String getLang() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /**
     * Counts from ten thousand on are shown in thousands, e.g. 12345 as "12.3k".
     */
    public static String convertCommentCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.ENGLISH, "%.1fk", count / 1000f);
    }
}
