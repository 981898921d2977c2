package com.elbebex.cache;

import com.elbebex.core.model.WkAccessPoint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The keyed state of the APs of past queries, by SSID and BSSID, so a scan can mark them before the
 * next query answers. It lives in memory, so it is available at once.
 */
public class AccessPointCache {

    private static final Set<String> sKeyed = new HashSet<String>();

    private static String id(String ssid, String bssid) {
        return ssid + "\n" + (bssid == null ? "" : bssid.toLowerCase());
    }

    public static boolean isAvailable() {
        return true;
    }

    public static synchronized boolean getCachedFlag(String ssid, String bssid) {
        return sKeyed.contains(id(ssid, bssid));
    }

    /** Records, for each AP of a query, whether the answer keyed it. */
    public static synchronized void saveSecureAccessPoints(List<WkAccessPoint> queried,
            List<WkAccessPoint> keyed) {
        for (WkAccessPoint ap : queried) {
            sKeyed.remove(id(ap.mSSID, ap.mBSSID));
        }
        for (WkAccessPoint ap : keyed) {
            sKeyed.add(id(ap.mSSID, ap.mBSSID));
        }
    }
}
