/*
 * Turns the last scan results into access points with security and signal set. Names that
 * WifiConfigHelper rejects are skipped, and one entry is kept per SSID and BSSID.
 */
package com.elbebex.core.network;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WifiConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The APs of the last scan, one per SSID and BSSID, for a key query.
 */
public class WifiApListHelper {

    public static ArrayList<WkAccessPoint> getApList(Context context) {
        ArrayList<WkAccessPoint> list = new ArrayList<WkAccessPoint>();
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = WifiConfigHelper.getScanResults(wm);
        // No results gives an empty list, never null.
        if (results == null) {
            return list;
        }
        for (ScanResult result : results) {
            if (!WifiConfigHelper.isValidSsid(result.SSID)) {
                continue;
            }
            WkAccessPoint ap = new WkAccessPoint(result.SSID, result.BSSID);
            ap.setSecurity(result.capabilities);
            ap.mRSSI = result.level;
            // contains uses WkAccessPoint.equals, so the first result of a pair wins. A later
            // result with the same SSID and a BSSID differing only in case is dropped, along with
            // its signal.
            if (!list.contains(ap)) {
                list.add(ap);
            }
        }
        return list;
    }
}
