/*
 * Keeps WkAccessPoint entries as a shared SsidCache, and securityOf supplies each point's
 * mSecurity field as its security value.
 */
package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;

/**
 * APs already connected, by SSID and security.
 */
public class ApConnectedCache extends SsidCache<WkAccessPoint> {

    private static ApConnectedCache sInstance = null;

    @Override
    protected int securityOf(WkAccessPoint ap) {
        return ap.mSecurity;
    }

    /**
     * Created lazily on the first call; synchronization ensures all threads share one instance.
     */
    public static synchronized ApConnectedCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApConnectedCache();
        }
        return sInstance;
    }
}
