/*
 * Keeps WkAccessPoint entries as a shared SsidCache, and securityOf returns each point's mSecurity
 * field as its security value.
 */
package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;

/**
 * Open APs seen in scans, by SSID and security.
 */
public class ApOpenCache extends SsidCache<WkAccessPoint> {

    private static ApOpenCache sInstance = null;

    @Override
    protected int securityOf(WkAccessPoint ap) {
        return ap.mSecurity;
    }

    /**
     * Created lazily on first use; the synchronized method gives all threads the same instance.
     */
    public static synchronized ApOpenCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApOpenCache();
        }
        return sInstance;
    }
}
