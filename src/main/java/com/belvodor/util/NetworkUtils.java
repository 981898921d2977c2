/*
 * Stateless checks of the device's connectivity. Active-network questions go to BLNetwork, the
 * mobile data switch to MobileDataUtils, WiFi to WifiManager, and airplane mode to global
 * settings. SIM questions share one private read of the telephony state. resetState writes to
 * AccessPointHelper's shared singleton rather than reading anything.
 */
package com.belvodor.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltarel.core.android.BLNetwork;

/**
 * The device's network, WiFi, SIM and airplane-mode state; the active network is read through
 * {@link BLNetwork}.
 */
public class NetworkUtils {

    /** Sets whether a check of the current network's internet access counts as running. */
    public static void resetState(Context context, boolean checking) {
        // The context is not used; the flag goes straight to the process-wide AccessPointHelper
        // instance.
        com.elbebex.core.wifi.AccessPointHelper.getInstance().setActive(checking);
    }


    public static boolean isNetworkConnected(Context context) {
        return BLNetwork.isNetworkConnected(context);
    }

    /**
     * Same answer as isNetworkConnected; both ask BLNetwork.isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return BLNetwork.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return BLNetwork.isWifiNetwork(context);
    }

    public static boolean isMobileConnected(Context context) {
        return BLNetwork.isMobileNetwork(context);
    }

    public static boolean isMobileDataEnabled(Context context) {
        return MobileDataUtils.isMobileEnabled(context);
    }

    public static boolean isWifiEnabled(Context context) {
        // Taken from the application context, as WifiManager is usually read; a missing service
        // gives false.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The setting defaults to 0, so a device without it counts as airplane mode off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean hasSim(Context context) {
        int state = getSimState(context);
        // Any state except absent and unknown counts as a SIM, so a locked card (waiting for PIN
        // or PUK) still gives true.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Stricter than hasSim: only a card in the READY state counts.
     */
    public static boolean isSimReady(Context context) {
        return getSimState(context) == TelephonyManager.SIM_STATE_READY;
    }

    private static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service maps to SIM_STATE_UNKNOWN, so hasSim and isSimReady both
        // return false.
        return tm != null ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
