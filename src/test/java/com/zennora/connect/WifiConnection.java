package com.zennora.connect;

import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Puts the device on a WiFi network in the tests that join one as the app starts. */
public final class WifiConnection {

    private WifiConnection() {
    }

    /**
     * The app's analytics threads read the connection info as the app starts; one that read it before
     * it was set still stores a default one, so it is set again until it stays.
     */
    public static void set(WifiManager wifi, WifiInfo info) throws InterruptedException {
        do {
            shadowOf(wifi).setConnectionInfo(info);
            Thread.sleep(200);
        } while (wifi.getConnectionInfo() != info);
    }
}
