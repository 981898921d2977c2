/*
 * Keeps one key-query response per SSID in a process-wide singleton map, with every access
 * synchronized; entries live until they are removed or the process ends.
 */
package com.zennora.connect.plugin.magickey.database;

import com.zennora.connect.plugin.magickey.model.AccessPointPwdResponse;

import java.util.HashMap;

/**
 * The key responses that joined an access point, by SSID, for the process's lifetime.
 */
public class ApPwdCache {

    private static final ApPwdCache sInstance = new ApPwdCache();

    private final HashMap<String, AccessPointPwdResponse> mMap = new HashMap<String, AccessPointPwdResponse>();

    public static ApPwdCache getInstance() {
        return sInstance;
    }

    public synchronized AccessPointPwdResponse get(String ssid) {
        return mMap.get(ssid);
    }

    public synchronized void put(String ssid, AccessPointPwdResponse response) {
        // A null SSID or response is dropped silently, and a later put for the same SSID replaces
        // the earlier response.
        if (ssid != null && response != null) {
            mMap.put(ssid, response);
        }
    }

    public synchronized void remove(String ssid) {
        mMap.remove(ssid);
    }
}
