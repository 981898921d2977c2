package com.elbebex.core.network;

/**
 * Signal checks, as com.elbebex.core.util.SignalUtils makes them.
 */
public class SignalUtils {

    public static boolean isWeakSignal(int rssi) {
        return com.elbebex.core.util.SignalUtils.isWeakSignal(rssi);
    }
}
