/*
 * Gives the outer connect screen one entry point to the scan list, the connected network's saved
 * configuration and the SSID checks, each call passing straight through to AccessPointScanner,
 * WifiUtils or WifiConfigHelper.
 */
package com.elbebex.core.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.scan.AccessPointScanner;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WifiUtils;

import java.util.ArrayList;

/**
 * The scanned APs, the connected network's configuration and SSID forms, for the outer connect screen.
 */
public class ApUtils {

    public static ArrayList<WkAccessPoint> getAccessPoints(Context context) {
        return AccessPointScanner.scan(context);
    }

    public static WifiConfiguration getConnectedConfig(Context context) {
        return WifiUtils.getCurrentConfig(context);
    }

    public static boolean isValidSsid(String ssid) {
        return WifiConfigHelper.isValidSsid(ssid);
    }

    /**
     * Null in gives null out; any other value loses one pair of surrounding quotes.
     */
    public static String stripQuotes(String ssid) {
        return ssid == null ? null : WifiConfigHelper.unquote(ssid);
    }
}
