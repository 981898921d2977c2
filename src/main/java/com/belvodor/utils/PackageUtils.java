/*
 * Answers whether a package is installed by asking the package manager for its info and treating a
 * lookup failure as absent.
 */
package com.belvodor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Queries about installed packages.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names return false without a package manager query.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
