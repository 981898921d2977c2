/*
 * Keeps entries in one in-memory map keyed by SSID and security level, and each subclass says how
 * an entry yields its security. put keys by the given SSID and the entry's security, while get and
 * contains key by an access point's own SSID and security, so a lookup hits only when both match.
 * Every method locks on the instance.
 */
package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.SSIDKey;

import java.util.HashMap;

/**
 * What the caches of this package share: entries in memory by SSID and security.
 */
abstract class SsidCache<T> {

    private final HashMap<SSIDKey, T> mMemoryCache = new HashMap<SSIDKey, T>();

    protected abstract int securityOf(T ap);

    public void put(String ssid, T ap) {
        synchronized (this) {
            // A second entry with the same SSID and security replaces the earlier one.
            mMemoryCache.put(new SSIDKey(ssid, securityOf(ap)), ap);
        }
    }

    public T get(WkAccessPoint ap) {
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
}
