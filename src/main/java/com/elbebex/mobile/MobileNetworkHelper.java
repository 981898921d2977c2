/*
 * Registers one callback for cellular networks, drops it when the first such network becomes
 * available, then notifies InternetAccessManager. Starting and stopping both lock the helper. A
 * second start while watching does nothing, and after a stop a new start registers afresh.
 */
package com.elbebex.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.elbebex.core.AppContext;
import com.elbebex.core.network.InternetAccessManager;

/**
 * Watches for the mobile data link coming up (after the user is sent to switch it on) and tells
 * InternetAccessManager when it does.
 */
public class MobileNetworkHelper {

    private static final MobileNetworkHelper sInstance = new MobileNetworkHelper();
    private ConnectivityManager.NetworkCallback mCallback;

    public static MobileNetworkHelper getInstance() {
        return sInstance;
    }

    public synchronized void startWatching() {
        if (mCallback != null) {
            return;
        }
        final ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Unregisters before notifying so no further availability events are requested;
                // stopWatching does nothing when the callback is already gone.
                stopWatching(cm);
                InternetAccessManager.getInstance().onInternetAccessEnabled();
            }
        };
        cm.registerNetworkCallback(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(), mCallback);
    }

    private synchronized void stopWatching(ConnectivityManager cm) {
        if (mCallback != null) {
            cm.unregisterNetworkCallback(mCallback);
            mCallback = null;
        }
    }
}
