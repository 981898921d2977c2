/*
 * Static helpers for the hotspot: an Android version check, a lookup of the network interface that
 * carries the Wi-Fi MAC, and a persisted random SSID. The SSID is kept under 'fast_share_ssid', so
 * the same name survives restarts, and its shape matches what HotspotHelper reports.
 */
package com.share.masterkey.android.newui;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.elbebex.core.KeyValueStore;
import com.share.masterkey.android.diagnostics.ShareLog;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Random;

public final class HotspotUtils {
    private HotspotUtils() {
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Returns the name of the network interface that has the Wi-Fi MAC address, or "Unknown".
     */
    static String getDeviceName(WifiManager wm) {
        // The MAC is read only before M; from M on, the method always returns 'Unknown'.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi == null) {
                return "Unknown";
            }
            String macAddr = wi.getMacAddress();

            if (macAddr == null) {
                ShareLog.debug("Zentok", "MAC Address not found - Wi-Fi disabled? Falling back to the default device name: " + "Unknown");
                return "Unknown";
            }

            // The address is split on colons, whitespace or hyphens, so 'aa:bb:cc:dd:ee:ff' gives
            // six hex parts. These are decoded into bytes and compared with each interface's
            // hardware address.
            String[] mac = macAddr.split("[:\\s-]");
            byte[] macAddress = new byte[6];
            for (int idx = 0; idx < mac.length; idx++) {
                macAddress[idx] = Integer.decode("0x" + mac[idx]).byteValue();
            }
            try {
                Enumeration<NetworkInterface> enet = NetworkInterface.getNetworkInterfaces();
                while (enet.hasMoreElements()) {
                    NetworkInterface netif = enet.nextElement();
                    byte[] netMacAddr = netif.getHardwareAddress();
                    if (netMacAddr == null) {
                        continue;
                    }
                    if (Arrays.equals(macAddress, netMacAddr)) {
                        return netif.getName();
                    }
                }
            } catch (IOException e) {
                ShareLog.error("Zentok", "exception in retrieving device name: " + e.getMessage());
            }
            ShareLog.warn("Zentok", "None found - falling back to the default device name: " + "Unknown");
            return "Unknown";
        }
        ShareLog.debug("Zentok", "For version >= MM inaccessible mac - falling back to the default device name: " + "Unknown");
        return "Unknown";
    }

    /**
     * A new SSID is made when the stored one is empty, lacks a leading 'B' or has no '-'. The new
     * value is 'B', 3 random characters, '-', then 8 more: 13 characters in all.
     */
    public static String getOrCreateSsid() {
        String SSID = KeyValueStore.getStringValue("fast_share_ssid", "");
        if(TextUtils.isEmpty(SSID) || !SSID.startsWith("B") || !SSID.contains("-")) {
            SSID = "B" + randomString(3) + "-" + randomString(8);
            KeyValueStore.setStringValue("fast_share_ssid", SSID);
        }
        return SSID;
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits, using a new Random on
     * every call.
     */
    private static String randomString(int n) {
        Random random = new Random();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            int number = random.nextInt(62);// 0~61
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
