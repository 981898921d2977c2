/*
 * Builds a WkAccessPoint from only the SSID and BSSID of the network the device is on, and sets no
 * signal or security, unlike WifiUtils.getConnectedAccessPoint.
 */
package com.elbebex.core.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.elbebex.core.model.WkAccessPoint;

/**
 * The access point the device is connected to.
 */
public final class AccessPointUtils {

    private AccessPointUtils() {
    }

    /** Null when WiFi is not connected. */
    public static WkAccessPoint getCurrentAccessPoint(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        // A network id of -1 means no network is joined, and an empty BSSID is also taken as not
        // connected.
        if (info == null || info.getNetworkId() == -1 || TextUtils.isEmpty(info.getBSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        // Only a quoted name is unquoted, so "\"Cafe\"" becomes Cafe while an unquoted SSID stays
        // as given.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return new WkAccessPoint(ssid, info.getBSSID());
    }
}
