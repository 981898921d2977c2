/*
 * Static helpers for network state, memory figures, package presence, starting intent URIs and
 * status bar height. Total memory is read from /proc/meminfo and cached in a static field.
 */
package com.dorrerio.mkcleanerlite.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 系统工具类
 */
public final class SystemUtils {
    private static long cachedTotalMem;

    /**
     * True only when an active network is both available and connected. Any exception also gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getTotalMemory() {
        // A zero cache means either not yet read or a failed read, so after a failure every call
        // retries and returns 0.
        if (cachedTotalMem != 0) {
            return cachedTotalMem;
        }
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line = br.readLine();
            // Takes the second whitespace-separated field of the first line as kilobytes. For
            // example, "MemTotal: 4000000 kB" gives 4096000000 bytes.
            cachedTotalMem = Integer.valueOf(line.split("\\s+")[1]).longValue() * 1024;
            br.close();
        } catch (IOException e) {
        }
        return cachedTotalMem;
    }

    /**
     * Any lookup failure, such as a package that is not found, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception ex) {
            //ignore
        }

        return info != null;
    }

    /**
     * Returns false for a malformed URI, when no activity resolves the intent, or when starting
     * fails. The context must be an Activity; any other context makes the cast throw inside the
     * try, which also gives false.
     */
    public static boolean startIntentUri(Context context, String uri) {
        Intent intent;
        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int mStatusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return mStatusBarHeight;
    }
}
