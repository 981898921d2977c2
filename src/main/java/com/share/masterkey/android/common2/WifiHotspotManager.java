/*
 * Process-wide singleton that turns off this app's hotspot. On Android O and later it does this by
 * closing a held local-only hotspot reservation. On earlier versions it calls WifiManager's
 * non-public setWifiApEnabled method through reflection.
 */
package com.share.masterkey.android.common2;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.share.masterkey.android.ShareApplication;

import java.lang.reflect.Method;

public class WifiHotspotManager {
    private static WifiHotspotManager instance = null;
    private WifiManager wifiManager = null;
    private WifiManager.LocalOnlyHotspotReservation localReservation;
    private String lastSsid = "";
    private String lastPassword = "";

    private WifiHotspotManager() {
    }

    private WifiManager getWifiManager() {
        if (wifiManager == null) {
            // Fetched through the application context, so the cached manager holds no reference to
            // an activity.
            wifiManager = (WifiManager) ShareApplication.getShareApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }

    public static WifiHotspotManager getInstance() {
        // Locking on the class makes concurrent first calls share a single instance.
        synchronized (WifiHotspotManager.class) {
            if (instance == null) {
                instance = new WifiHotspotManager();
            }
            return instance;
        }
    }

    public boolean stopHotspot() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // When no reservation is held, the method changes nothing and returns false.
                if (localReservation != null) {
                    localReservation.close();
                    localReservation = null;
                    return true;
                }
            } else {
                Method setWifiApEnabledMethod = getWifiManager().getClass().getMethod("setWifiApEnabled", new Class[]{WifiConfiguration.class, boolean.class});
                // A null configuration with false asks the platform to disable the access point;
                // true is returned whenever the reflective call does not throw, whatever value it
                // returns.
                Object[] objects = new Object[]{null, false};
                setWifiApEnabledMethod.invoke(getWifiManager(), objects);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
