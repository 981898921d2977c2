/*
 * Reads the current WiFi connection and the latest scan results from the system WifiManager,
 * returning null when the service is missing or the call throws, which is then logged.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.raltarel.core.BLLog;

import java.util.List;

/**
 * The connected WiFi and the last scan, or null where the system refuses them.
 */
public class BLWifiManager {

    private static WifiManager manager(Context context) {
        // Fetched from the application context, so the service keeps no activity alive.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfo getConnectionInfo(Context context) {
        try {
            WifiManager wm = manager(context);
            return wm != null ? wm.getConnectionInfo() : null;
        } catch (RuntimeException e) {
            BLLog.e(e);
            return null;
        }
    }

    public static List<ScanResult> getScanResults(Context context) {
        try {
            WifiManager wm = manager(context);
            return wm != null ? wm.getScanResults() : null;
        } catch (RuntimeException e) {
            BLLog.e(e);
            return null;
        }
    }
}
