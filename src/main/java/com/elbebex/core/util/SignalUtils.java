package com.elbebex.core.util;

import android.net.wifi.WifiManager;

/**
 * Signal strength judgements: weak is one bar of four or less.
 */
public class SignalUtils {

    public static boolean isWeakSignal(int rssi) {
        return rssi == Integer.MAX_VALUE || WifiManager.calculateSignalLevel(rssi, 4) <= 1;
    }
}
