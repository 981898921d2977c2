/*
 * Reads the host app's version name, version code and a channel meta-data value from the package
 * manager. The version values are cached in static fields after a lookup that succeeds. Version
 * lookups return fallback values instead of throwing: null or -1 when there is no context, and
 * "err" or -999 when the package lookup throws. The channel is read again through readMetaData on
 * every call and is never cached.
 */
package com.zennora.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppInfo {
    private static String versionName;
    private static int versionCode = -1;

    /**
     * Only a non-empty name is cached, so an empty name is returned but looked up again on the
     * next call.
     */
    public static String getVersionName(Context context) {
        if (versionName != null) {
            return versionName;
        } else if (context == null) {
            return null;
        } else {
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String name = pinfo.versionName;
                if (!TextUtils.isEmpty(name)) {
                    versionName = name;
                }

                return name;
            } catch (Throwable e) {
                Logger.logError(e, "get version name error");
                return "err";
            }
        }
    }

    /**
     * The cache test is versionCode > 0, so a stored code of 0 or below does not short-circuit and
     * the package manager is queried again.
     */
    public static int getVersionCode(Context context) {
        if (versionCode > 0) {
            return versionCode;
        } else if (context == null) {
            return -1;
        } else {
            try {
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pinfo.versionCode;
                return versionCode;
            } catch (Throwable e) {
                Logger.logError(e, "get version code error");
                return -999;
            }
        }
    }

    /**
     * Blank values become null after trimming; for example " abc " returns "abc" and "   " returns
     * null.
     */
    public static String getChannel(Context context) {
        String channel = readMetaData("DC_CHANNEL", context);
        if (TextUtils.isEmpty(channel)) {
            return null;
        } else {
            channel = channel.trim();
            return TextUtils.isEmpty(channel) ? null : channel;
        }
    }

    /**
     * Any exception, including the one a null context causes at getPackageName, yields null. A
     * failed lookup therefore looks the same as a missing key.
     */
    private static String readMetaData(String key, Context context) {
        try {
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 128);
            if (appInfo != null && appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null) {
                    String newval = value.toString();
                    if (newval != null) {
                        return newval;
                    }
                }
            }

            return null;
        } catch (Throwable e) {
            return null;
        }
    }
}
