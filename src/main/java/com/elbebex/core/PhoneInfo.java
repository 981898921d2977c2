package com.elbebex.core;

import android.content.Context;

import com.raltarel.core.android.BLPlatform;
import com.zennora.analytics.NetworkTypeHelper;

import java.util.Locale;

/**
 * Facts about the phone and the installed app that requests carry.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** "w" (with the Wi-Fi frequency), "2g", "3g", "4g", or "x" when unknown. */
    public static String getNetworkModel(Context context) {
        return NetworkTypeHelper.getNetworkType(context);
    }

    public static int getVersionCode(Context context) {
        return BLPlatform.getAppVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return BLPlatform.getAppVersionName(context);
    }
}
