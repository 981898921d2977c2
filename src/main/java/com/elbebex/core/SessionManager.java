/*
 * Answers whether WiFi is in the middle of joining a network by reading the supplicant state of
 * WifiManager's current connection. The lazily built singleton holds no state, so each isBusy call
 * reads the system afresh.
 */
package com.elbebex.core;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Whether the device is busy joining a WiFi network (its supplicant between scanning and completed).
 */
public class SessionManager {

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public boolean isBusy() {
        WifiManager wifi = (WifiManager) AppContext.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        if (info == null) {
            return false;
        }
        // Only these five handshake states count as busy. SCANNING, COMPLETED, DISCONNECTED and
        // every other state give false.
        switch (info.getSupplicantState()) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
                return true;
            default:
                return false;
        }
    }
}
