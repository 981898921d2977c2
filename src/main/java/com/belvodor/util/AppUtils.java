/*
 * Shortcuts for a short toast on a given context, an activity start through IntentHelper, and a
 * check of whether the active network is a mobile one.
 */
package com.belvodor.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.belvodor.common.IntentHelper;

/** Toasts, activity starts and the network type for the web view's download proxy. */
public final class AppUtils {
    private AppUtils() {
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean startActivity(Context context, Intent intent) {
        return IntentHelper.startActivity(context, intent);
    }

    /**
     * True only when an active network exists, is connected and has the mobile type; a connected
     * WiFi network gives false.
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no active network, so the method returns false
        // rather than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
