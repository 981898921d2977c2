/*
 * Each check asks the package manager about the app's own package for one permission; location
 * counts as held if either the fine or the coarse permission is held.
 */
package com.zennora.analytics;

import android.content.Context;

/**
 * Whether the app holds the permissions the device lookups need. Any failure reads as not held.
 */
public class PermissionChecker {

    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, "android.permission.ACCESS_FINE_LOCATION")
                || isGranted(context, "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean canAccessWifiState(Context context) {
        return isGranted(context, "android.permission.ACCESS_WIFI_STATE");
    }

    public static boolean canReadPhoneState(Context context) {
        return isGranted(context, "android.permission.READ_PHONE_STATE");
    }

    public static boolean hasBluetoothPermission(Context context) {
        return isGranted(context, "android.permission.BLUETOOTH");
    }

    public static boolean hasFingerprintPermission(Context context) {
        return isGranted(context, "android.permission.USE_FINGERPRINT");
    }

    /**
     * Any exception, including one from a null context, is caught and reported as not granted.
     */
    private static boolean isGranted(Context context, String permission) {
        try {
            // 0 means the permission is granted.
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
        } catch (Throwable e) {
            return false;
        }
    }
}
