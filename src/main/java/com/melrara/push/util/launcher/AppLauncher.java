package com.melrara.push.util.launcher;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.belvodor.utils.PackageUtils;

/**
 * Looks up apps for a push click: the device's Android id, an app's launch intent and whether an app is
 * installed.
 */
public final class AppLauncher {

    public static String getAid(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null when the package has no launcher activity or is not installed.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }
}
