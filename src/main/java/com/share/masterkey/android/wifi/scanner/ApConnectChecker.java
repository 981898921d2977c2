package com.share.masterkey.android.wifi.scanner;

import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Tells whether this device's WiFi hotspot is on, which keeps WiFi from being switched on.
 */
public final class ApConnectChecker {

    private final WifiManager wifiManager;

    public ApConnectChecker(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public boolean check() {
        if (wifiManager == null) {
            return false;
        }
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return Boolean.TRUE.equals(method.invoke(wifiManager));
        } catch (Throwable e) {
            return false;
        }
    }
}
