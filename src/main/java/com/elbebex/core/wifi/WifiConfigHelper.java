/*
 * Wraps WifiUtils and the platform WifiManager for the connect screens. It normalizes and
 * validates SSIDs, finds saved configurations by SSID and security or by network id, and turns the
 * last scan into JSON. Lookups that throw SecurityException fall back to an empty list or to null
 * and do not pass the exception on.
 */
package com.elbebex.core.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.util.OverlayPermissionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SSID forms, saved configurations and scan data as the connect screens read them.
 */
public class WifiConfigHelper {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    public static String unquote(String ssid) {
        return WifiUtils.normalizeSsid(ssid);
    }

    public static String formatSsid(String ssid) {
        return unquote(ssid);
    }

    /** The BSSID in lower case, as the caches key it; null stays null. */
    public static String formatBssid(String bssid) {
        return bssid == null ? null : bssid.toLowerCase();
    }

    /** A non-empty SSID other than the platform's "unknown" and "0x" placeholders. */
    public static boolean isValidSsid(String ssid) {
        // Null is rejected before unquote, which would pass it through.
        if (ssid == null) {
            return false;
        }
        String plain = unquote(ssid);
        // Quotes are stripped first, so "\"\"" unquotes to an empty name and is rejected, while
        // "\"Home\"" passes.
        return plain.length() > 0 && !UNKNOWN_SSID.equals(plain) && !"0x".equals(plain);
    }

    public static int getSecurity(WifiConfiguration config) {
        return WifiUtils.getSecurity(config);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        List<WifiConfiguration> list = null;
        try {
            // A denied permission gives an empty list, never null, so callers can iterate without
            // checks.
            list = getWifiManager(context).getConfiguredNetworks();
        } catch (SecurityException e) {
            list = null;
        }
        return list != null ? list : new ArrayList<WifiConfiguration>();
    }

    /** The saved configuration with this SSID and security, or null. */
    public static WifiConfiguration getConfig(Context context, String ssid, int security) {
        if (ssid == null) {
            return null;
        }
        for (WifiConfiguration config : getConfiguredNetworks(context)) {
            // The SSID, compared unquoted, and the security level must both match, so a PSK
            // network and an open network with the same name stay apart. The first match in the
            // platform's order wins.
            if (ssid.equals(unquote(config.SSID)) && getSecurity(config) == security) {
                return config;
            }
        }
        return null;
    }

    public static WifiConfiguration getConfigById(Context context, int networkId) {
        for (WifiConfiguration config : getConfiguredNetworks(context)) {
            if (config.networkId == networkId) {
                return config;
            }
        }
        return null;
    }

    public static boolean hasLocalConfig(Context context, WkAccessPoint ap) {
        // ap must not be null, and its SSID is compared as already unquoted.
        return getConfig(context, ap.mSSID, ap.mSecurity) != null;
    }

    public static List<ScanResult> getScanResults(WifiManager wm) {
        try {
            return wm.getScanResults();
        } catch (SecurityException e) {
            // Null, not an empty list, signals that the scan results could not be read.
            return null;
        }
    }

    public static boolean hasOverlayPermission(Context context) {
        return OverlayPermissionUtils.hasOverlayPermission(context);
    }

    /** The last scan as a JSON array of {ssid, bssid, rssi, security}. */
    public static String getWifiScanData(Context context) {
        JSONArray array = new JSONArray();
        List<ScanResult> list = getScanResults(getWifiManager(context));
        if (list != null) {
            for (ScanResult result : list) {
                try {
                    JSONObject item = new JSONObject();
                    // The SSID is written as the scan reports it, and security uses WifiUtils'
                    // numbers, so a WPA2-PSK network gives 2.
                    item.put("ssid", result.SSID);
                    item.put("bssid", result.BSSID);
                    item.put("rssi", result.level);
                    item.put("security", WifiUtils.getSecurity(result));
                    array.put(item);
                } catch (JSONException e) {
                    // a value JSON cannot hold is left out
                }
            }
        }
        // With no scan results the answer is the string "[]".
        return array.toString();
    }
}
