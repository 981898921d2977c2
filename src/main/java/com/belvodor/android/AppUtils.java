/*
 * Reads the app's own PackageInfo from the package manager and takes the version name or code from
 * it. Both getters share one private lookup, so each call queries the package manager again.
 */
package com.belvodor.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, from its package info; "" and 0 when the package cannot be read.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Looks up the caller's own package with flags 0. A NameNotFoundException turns into null,
     * which both getters test before reading any field.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionCode : 0;
    }
}
