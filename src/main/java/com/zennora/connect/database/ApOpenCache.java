package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.SSIDKey;

import java.util.HashMap;

/**
 * Open APs seen in scans, by SSID and security.
 */
public class ApOpenCache {

    private static ApOpenCache sInstance = null;
    private HashMap<SSIDKey, WkAccessPoint> mMemoryCache;

    public ApOpenCache() {
        mMemoryCache = new HashMap<SSIDKey, WkAccessPoint>();
    }

    public void put(String ssid, WkAccessPoint ap) {
        synchronized (this) {
            mMemoryCache.put(new SSIDKey(ssid, ap.mSecurity), ap);
        }
    }

    public WkAccessPoint get(WkAccessPoint ap) {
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

    public static synchronized ApOpenCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApOpenCache();
        }
        return sInstance;
    }
}
