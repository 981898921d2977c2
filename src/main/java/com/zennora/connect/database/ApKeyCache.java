package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.model.SSIDKey;

import java.util.HashMap;

/**
 * The APs the last key query found a key for, by SSID and security.
 */
public class ApKeyCache {

    private static ApKeyCache sInstance = null;
    private HashMap<SSIDKey, AccessPointKey> mMemoryCache;

    public ApKeyCache() {
        mMemoryCache = new HashMap<SSIDKey, AccessPointKey>();
    }

    public void put(String ssid, AccessPointKey ap) {
        synchronized (this) {
            mMemoryCache.put(new SSIDKey(ssid, ap.mSecurity), ap);
        }
    }

    public AccessPointKey get(WkAccessPoint ap) {
        synchronized (this) {
            return mMemoryCache.get(new SSIDKey(ap.mSSID, ap.mSecurity));
        }
    }

    public boolean contains(WkAccessPoint ap) {
        synchronized (this) {
            return mMemoryCache.containsKey(new SSIDKey(ap.mSSID, ap.mSecurity));
        }
    }

    public boolean isEmpty() {
        synchronized (this) {
            return mMemoryCache.isEmpty();
        }
    }

    public int getCurrentCacheSize() {
        synchronized (this) {
            return mMemoryCache.size();
        }
    }

    public void clear() {
        synchronized (this) {
            mMemoryCache.clear();
        }
    }

    public static synchronized ApKeyCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApKeyCache();
        }
        return sInstance;
    }
}
