/*
 * Starts the hotspot page through ActivityLauncher and returns its result.
 */
package com.elbebex.util;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.ActivityLauncher;

/**
 * Opens the app's hotspot page (action wifi.intent.action.HOTSPOT_MAIN).
 */
public class PageLauncher {

    public static boolean open(Context context) {
        Intent intent = new Intent("wifi.intent.action.HOTSPOT_MAIN");
        // Limits the action to this app's own package, so no other app answers it.
        intent.setPackage(context.getPackageName());
        return ActivityLauncher.start(context, intent);
    }
}
