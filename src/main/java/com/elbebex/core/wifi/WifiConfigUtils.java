package com.elbebex.core.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.elbebex.core.model.WkAccessPoint;

/**
 * Saved WiFi configurations.
 */
public class WifiConfigUtils {

    /**
     * The saved configuration for the point's SSID and security, or null.
     */
    public static WifiConfiguration getConfiguration(Context context, WkAccessPoint ap) {
        return WifiUtils.getWifiConfiguration(context, ap);
    }
}
