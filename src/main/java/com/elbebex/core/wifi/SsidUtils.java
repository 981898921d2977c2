package com.elbebex.core.wifi;

/**
 * SSID checks, as WifiConfigHelper makes them.
 */
public class SsidUtils {

    public static boolean isValidSsid(String ssid) {
        return WifiConfigHelper.isValidSsid(ssid);
    }
}
