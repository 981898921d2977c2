package com.zennora.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The meta-data of the app's manifest entry.
 */
public class AppBundle {

    /**
     * Null when the manifest holds no meta-data or the lookup fails.
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Throwable e) {
            Logger.debugThrowable(e);
            return null;
        }
    }
}
