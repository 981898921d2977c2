package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Firebase JobDispatcher's GooglePlayDriver (firebase-jobdispatcher is not served): it hands jobs to
 * Google Play services, so it is available only where that package is installed.
 */
public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    boolean isAvailable() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
