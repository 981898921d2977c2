package com.zennora.connect.database;

import com.zennora.connect.model.AccessPointKey;

/**
 * The APs the last key query found a key for, by SSID and security.
 */
public class ApKeyCache extends SsidCache<AccessPointKey> {

    private static ApKeyCache sInstance = null;

    @Override
    protected int securityOf(AccessPointKey ap) {
        return ap.mSecurity;
    }

    public static synchronized ApKeyCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApKeyCache();
        }
        return sInstance;
    }
}
