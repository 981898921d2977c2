/*
 * Holds one ApCachePointKey per SSID and BSSID pair, wrapped from the AccessPointKey given to put.
 * All access synchronizes on the instance.
 */
package com.zennora.connect.database;

import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.model.ApCachePointKey;
import com.zennora.connect.model.SSIDBlueKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The keyed APs of past queries by SSID and BSSID ("blue keys"), in the order they were last put.
 */
public class ApBlueKeyCache {

    private static ApBlueKeyCache sInstance = null;
    /**
     * Insertion order is the recency order that getApCacheMapBySrot reverses.
     */
    private final LinkedHashMap<SSIDBlueKey, ApCachePointKey> mMemoryCache =
            new LinkedHashMap<SSIDBlueKey, ApCachePointKey>();

    public void put(String ssid, AccessPointKey key) {
        synchronized (this) {
            SSIDBlueKey id = new SSIDBlueKey(ssid, key.getBSSID());
            // Removing first moves an existing pair to the end; a plain put on an existing key
            // would keep its old position.
            mMemoryCache.remove(id);
            mMemoryCache.put(id, new ApCachePointKey(key));
        }
    }

    public ApCachePointKey get(SSIDBlueKey key) {
        synchronized (this) {
            return mMemoryCache.get(key);
        }
    }

    /**
     * Builds the key from the same two strings that put uses, so the pair must match exactly.
     */
    public void remove(String ssid, String bssid) {
        synchronized (this) {
            mMemoryCache.remove(new SSIDBlueKey(ssid, bssid));
        }
    }

    /** The keys, latest first. */
    public List<SSIDBlueKey> getApCacheMapBySrot() {
        synchronized (this) {
            // Returns a copy, so callers may change the list without touching the cache; reversing
            // the copy puts the most recently put pair first.
            List<SSIDBlueKey> list = new ArrayList<SSIDBlueKey>(mMemoryCache.keySet());
            java.util.Collections.reverse(list);
            return list;
        }
    }

    public int getCurrentCacheSize() {
        synchronized (this) {
            return mMemoryCache.size();
        }
    }

    /**
     * Created lazily; the synchronized static method keeps threads from creating two instances.
     */
    public static synchronized ApBlueKeyCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApBlueKeyCache();
        }
        return sInstance;
    }
}
