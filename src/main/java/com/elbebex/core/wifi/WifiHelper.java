package com.elbebex.core.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

/**
 * The connected network's configuration and SSID forms, as WifiUtils and WifiConfigHelper make them.
 */
public class WifiHelper {

    public static WifiConfiguration getCurrentConfig(Context context) {
        return WifiUtils.getCurrentConfig(context);
    }

    public static String removeQuotes(String ssid) {
        return WifiConfigHelper.unquote(ssid);
    }

    public static boolean isValidSsid(String ssid) {
        return WifiConfigHelper.isValidSsid(ssid);
    }
}
