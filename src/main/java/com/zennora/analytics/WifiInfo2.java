/*
 * Reads details of the current Wi-Fi connection. getCurrentWifi looks up the saved network
 * configuration whose SSID matches the connected one, and takes the SSID, BSSID and security level
 * from it. If that gives no valid BSSID, it uses the live connection's BSSID while Wi-Fi is
 * connected. Failures leave the defaults of empty strings and 0.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * WifiInfo工具类
 */
public class WifiInfo2 {

    /**
     * Both SSIDs are stripped of quotes before comparing, since the connection and the
     * configuration may differ in quoting. The first match is returned. Returns null when nothing
     * matches or an exception occurs.
     */
    public static WifiConfiguration findConfiguredNetwork(Context context, WifiInfo info) {
        if (info == null || info.getSSID() == null) {
            return null;
        }

        try {
            String infoSsid = WifiInfo2.stripQuotes(info.getSSID());
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> list = wifiMgr.getConfiguredNetworks();
            if (list != null) {
                for (final WifiConfiguration conf : list) {
                    String ssid = WifiInfo2.stripQuotes(conf.SSID);
                    if (infoSsid.equals(ssid)) {
                        return conf;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return null;
    }

    public static String stripQuotes(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        } else {
            int i = string.length();
            // Quotes are stripped only when both ends are quotes and there are at least two
            // characters. "\"home\"" becomes home, while a lone quote character is returned
            // unchanged.
            if (i > 1 && string.charAt(0) == '"' && string.charAt(i - 1) == '"') {
                return string.substring(1, i - 1);
            } else {
                return string;
            }
        }
    }

    /**
     * The checks run in this order: WPA-PSK gives 2, WPA-EAP or 802.1X gives 3, a WEP key in slot
     * 0 gives 1, and anything else gives 0. A configuration allowing both PSK and EAP reports 2.
     */
    public static int getSecurityType(WifiConfiguration config) {

        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return 2;
        } else {
            return config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X) ? 3 : (config.wepKeys[0] != null ? 1 : 0);
        }
    }

    public static boolean isValidBssid(String bssid) {
        return bssid != null && bssid.length() != 0 && !bssid.equals("00:00:00:00:00:00");
    }

    public static WifiState getCurrentWifi(Context context) {
        WifiState mWifi = new WifiState();

        // Without location permission, returns the default state without querying Wi-Fi.
        if (!PermissionChecker.hasLocationPermission(context)) {
            return mWifi;
        }
        //状态默认值字符串
        String mSsid = "";
        String mBssid = "";
        int mSecurityLevel = 0;

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = null;

        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        // The SSID comes only from a matching saved configuration. When none matches, ssid stays
        // empty even while connected.
        if (info != null && info.getSSID() != null) {
            WifiConfiguration config = findConfiguredNetwork(context, info);
            if (config != null) {
                mSsid = WifiInfo2.stripQuotes(config.SSID);
                mBssid = config.BSSID;
                mSecurityLevel = WifiInfo2.getSecurityType(config);
            }
        }

        // The live BSSID from the connection is used only when the configuration gave none or gave
        // all zeros, and only while the Wi-Fi network reports connected.
        if (!isValidBssid(mBssid)) {
            ConnectivityManager connectivityManger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManger.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                if (info != null) {
                    mBssid = info.getBSSID();
                }
            }
        }

        mWifi.ssid = mSsid;
        mWifi.bssid = mBssid;
        mWifi.securityLevel = mSecurityLevel;

        return mWifi;
    }
}
