/*
 * Reads the connectivity service's active network on every call; a missing service, no active
 * network, or one that is not yet connected each yield -1.
 */
package com.elbebex.mob.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's type (ConnectivityManager.TYPE_*), or -1 when none is connected.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
