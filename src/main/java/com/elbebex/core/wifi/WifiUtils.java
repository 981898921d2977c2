/*
 * Reads security levels, connected-network details, saved configurations and scan results from the
 * platform WifiManager and maps them onto WkAccessPoint. SSIDs from the platform are unquoted with
 * normalizeSsid before any comparison. Security is reduced to the four levels below, whether it
 * comes from a saved configuration or from a scan's capability string. The lookups return null or
 * an empty list when WifiManager or its data is missing.
 */
package com.elbebex.core.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elbebex.core.model.WkAccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * WiFi lookups over the platform WifiManager: security levels, the connected point, nearby points.
 */
public class WifiUtils {

    /**
     * These are the security levels compared against WkAccessPoint.mSecurity and written into the
     * scan JSON; 0 is open.
     */
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Strips the quotes the platform puts around a UTF-8 SSID.
     */
    public static String normalizeSsid(String ssid) {
        if (ssid == null) {
            return null;
        }
        // The length check stops a lone quote character from matching both ends, which would make
        // substring throw; "\"\"" becomes an empty string.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static int getSecurity(WifiConfiguration config) {
        // PSK wins over EAP. WEP is chosen only when no WPA or 802.1X key management is set and
        // the first WEP key is present; anything else counts as open.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys != null && config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    public static int getSecurity(ScanResult result) {
        return getSecurity(result.capabilities);
    }

    public static int getSecurity(String capabilities) {
        if (capabilities == null) {
            return SECURITY_NONE;
        }
        // WEP is checked first, then PSK, then EAP, so "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK
        // and "[ESS]" gives SECURITY_NONE.
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The saved configuration of the network the device is connected to, or null.
     */
    public static WifiConfiguration getCurrentConfig(Context context) {
        WifiManager wm = getWifiManager(context);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        // A network id of -1 means the device is on no network, so there is nothing to look up.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // The configuration is found by the platform's network id, not by SSID.
                if (config.networkId == info.getNetworkId()) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * The connected point with its security from the saved configuration, or null when not connected.
     */
    public static WkAccessPoint getConnectedAccessPoint(Context context) {
        WifiManager wm = getWifiManager(context);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        String ssid = normalizeSsid(info.getSSID());
        // The platform's placeholder name means the SSID cannot be read, so no access point is
        // built.
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        WkAccessPoint ap = new WkAccessPoint(ssid, info.getBSSID());
        ap.mRSSI = info.getRssi();
        WifiConfiguration config = getCurrentConfig(context);
        if (config != null) {
            // Without a saved configuration, the security keeps whatever value WkAccessPoint
            // starts with.
            ap.mSecurity = getSecurity(config);
        }
        return ap;
    }

    /**
     * The saved configuration for the point's SSID and security, or null.
     */
    public static WifiConfiguration getWifiConfiguration(Context context, WkAccessPoint ap) {
        WifiManager wm = getWifiManager(context);
        if (wm == null || ap == null) {
            return null;
        }
        List<WifiConfiguration> configs = wm.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            // ap.mSSID is expected to be unquoted, because only the configuration side is
            // normalized before the exact comparison.
            if (config.SSID != null && normalizeSsid(config.SSID).equals(ap.mSSID)
                    && getSecurity(config) == ap.mSecurity) {
                return config;
            }
        }
        return null;
    }

    /**
     * The last scan's points other than ap, strongest first.
     */
    public static ArrayList<WkAccessPoint> getNearbyApList(Context context, WkAccessPoint ap) {
        ArrayList<WkAccessPoint> list = new ArrayList<WkAccessPoint>();
        WifiManager wm = getWifiManager(context);
        // No WifiManager or no results gives an empty list, never null.
        List<ScanResult> results = wm != null ? wm.getScanResults() : null;
        if (results == null) {
            return list;
        }
        for (ScanResult result : results) {
            WkAccessPoint item = new WkAccessPoint(result.SSID, result.BSSID);
            // Any result equal to ap by WkAccessPoint.equals is skipped. Every other result
            // becomes its own item, so one SSID seen through several BSSIDs appears several times.
            if (item.equals(ap)) {
                continue;
            }
            item.mRSSI = result.level;
            item.mSecurity = getSecurity(result);
            list.add(item);
        }
        Collections.sort(list, new Comparator<WkAccessPoint>() {
            @Override
            public int compare(WkAccessPoint a, WkAccessPoint b) {
                // The order is by descending RSSI: for a = -70 and b = -40 this returns 30, so the
                // -40 point sorts first.
                return b.mRSSI - a.mRSSI;
            }
        });
        return list;
    }
}
