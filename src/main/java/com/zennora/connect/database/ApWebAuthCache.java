/*
 * Caches web-auth access point records in memory, keyed by an SSIDKey built from SSID and security
 * type. put takes the SSID as an argument but the security from the record, while get and contains
 * build the key from a WkAccessPoint's mSSID and mSecurity. Every map access locks the instance.
 */
package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.SSIDKey;
import com.zennora.connect.model.WebAuthAp;

import java.util.HashMap;

/**
 * AP WebAuth Cache
 */

public class ApWebAuthCache {

    private static ApWebAuthCache sInstance = null;
    private HashMap<SSIDKey, WebAuthAp> mMemoryCache;

    public ApWebAuthCache() {
        mMemoryCache = new HashMap<SSIDKey, WebAuthAp>();
    }

    public void put(String ssid, WebAuthAp wifair) {
        synchronized (this) {
            mMemoryCache.put(new SSIDKey(ssid, wifair.mSecurity), wifair);
        }
    }

    public WebAuthAp get(WkAccessPoint ap) {
        synchronized (this) {
            return mMemoryCache.get(new SSIDKey(ap.mSSID, ap.mSecurity));
        }
    }

    public boolean contains(WkAccessPoint ap) {
        synchronized (this) {
            return mMemoryCache.containsKey(new SSIDKey(ap.mSSID, ap.mSecurity));
        }
    }

    /**
     * Lazily creates one shared cache, and the class lock means concurrent first calls create it
     * only once.
     */
    public static synchronized ApWebAuthCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApWebAuthCache();
        }
        return sInstance;
    }
}
