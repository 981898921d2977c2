package com.elbebex.util;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.ActivityLauncher;
import com.elbebex.core.model.WkAccessPoint;

/**
 * Opens one of the app's WiFi tools (security, speed or signal check) by its action, for an AP.
 */
public class ToolLauncher {

    public static boolean launch(Context context, String action, WkAccessPoint ap) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (ap != null) {
            intent.putExtra("ap", ap);
        }
        return ActivityLauncher.start(context, intent);
    }
}
