/*
 * Returns the SSID of the connected Wi-Fi network, or an empty string when it cannot be read. It
 * reads the current connection info first, and the fallbacks run only when that result is
 * unusable.
 */
package com.share.masterkey.android.common2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * wifi utils
 */

public class WifiUtils {

    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        // An empty value, or one that starts with '<', counts as no SSID, and a second lookup is
        // chosen by API level.
        if (TextUtils.isEmpty(ssid) || ssid.startsWith("<")) {
            // On API 26 and below, and on API 28, the connection info is read again from
            // WifiManager.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                assert wifiManager != null;
                WifiInfo info = wifiManager.getConnectionInfo();
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion < 19) {
                    ssid = info.getSSID();
                } else {
                    // From API 19 on, the quotes around the SSID are stripped.
                    ssid = info.getSSID().replace("\"", "");
                }
                if (TextUtils.isEmpty(ssid) || ssid.startsWith("<")) {
                    ssid = "";
                }
            } else {
                // Only API 27 falls back to the active network's extra info, with quotes removed.
                // Every other level, including those above 28, yields an empty string.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            if (info.getExtraInfo() != null) {
                                ssid = info.getExtraInfo().replace("\"", "");
                                // This value is returned without the empty or '<' check.
                                return ssid;
                            }
                        }
                    }
                }
                ssid = "";
            }
        }
        return ssid;
    }


}
