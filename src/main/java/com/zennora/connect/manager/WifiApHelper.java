package com.zennora.connect.manager;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The device's WiFi hotspot: whether it is on, and switching it off (WiFi and the hotspot cannot
 * both run). The platform keeps these calls hidden, so they are reached by name; where the
 * platform refuses, the hotspot counts as off.
 */
public class WifiApHelper {

    private static final int WIFI_AP_STATE_ENABLING = 12;
    private static final int WIFI_AP_STATE_ENABLED = 13;

    private final WifiManager mWifiManager;

    public WifiApHelper(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    public boolean isWifiApEnabledOrEnabling() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApState");
            int state = (Integer) method.invoke(mWifiManager);
            return state == WIFI_AP_STATE_ENABLED || state == WIFI_AP_STATE_ENABLING;
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class,
                    boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
