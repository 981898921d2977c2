/*
 * Records the SSIDs of networks joined with a server key in private shared preferences, and later
 * removes their saved Wi-Fi configurations. deleteWifiConfigurationByConnectB compares each
 * recorded SSID with the unquoted SSID of the current connection and removes every saved
 * configuration that matches any other recorded SSID. It then writes back a set that holds only
 * the current one. Both methods lock on the single instance, which holds the application context.
 */
package com.zennora.connect.plugin.magickey.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WifiConfigHelper;
import com.elbebex.core.wifi.WkWifiManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the networks joined with a key from the server (connect "B"), so their saved keys do not
 * stay on the device: once another network is in use, their configurations are removed.
 */
public class DeletePwdManager {

    private static final String PREFS = "magickey_connect_history";
    private static final String KEY = "ssids";
    private static DeletePwdManager sInstance;

    private final Context mContext;

    private DeletePwdManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DeletePwdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeletePwdManager(context);
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void addConnectHistory(WkAccessPoint ap) {
        // The stored set is copied before adding because a set returned by getStringSet must not
        // be changed in place; adding an SSID that is already recorded leaves the set as it was.
        Set<String> set = new HashSet<String>(prefs().getStringSet(KEY, new HashSet<String>()));
        set.add(ap.mSSID);
        prefs().edit().putStringSet(KEY, set).apply();
    }

    /** Removes the saved configurations of the recorded networks other than the current one. */
    public synchronized void deleteWifiConfigurationByConnectB() {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        String current = WifiConfigHelper.unquote(wifi.getConnectionInfo().getSSID());
        Set<String> set = new HashSet<String>(prefs().getStringSet(KEY, new HashSet<String>()));
        Set<String> kept = new HashSet<String>();
        for (String ssid : set) {
            // The current network's entry survives, so its configuration stays while it is in use;
            // after the pass the stored set holds at most this one SSID.
            if (ssid.equals(current)) {
                kept.add(ssid);
                continue;
            }
            if (wifi.getConfiguredNetworks() != null) {
                for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
                    if (ssid.equals(WifiConfigHelper.unquote(config.SSID))) {
                        new WkWifiManager(mContext).removeNetwork(config, null);
                    }
                }
            }
        }
        prefs().edit().putStringSet(KEY, kept).apply();
    }
}
