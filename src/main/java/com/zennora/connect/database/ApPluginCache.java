package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.PluginAp;
import com.zennora.connect.model.SSIDKey;

import java.util.HashMap;

/**
 * The APs the last key query gave a plugin for, by SSID and security.
 */
public class ApPluginCache {

    private static ApPluginCache sInstance = null;
    private HashMap<SSIDKey, PluginAp> mMemoryCache;

    public ApPluginCache() {
        mMemoryCache = new HashMap<SSIDKey, PluginAp>();
    }

    public void put(String ssid, PluginAp ap) {
        synchronized (this) {
            mMemoryCache.put(new SSIDKey(ssid, ap.mSecurity), ap);
        }
    }

    public PluginAp get(WkAccessPoint ap) {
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

    public static synchronized ApPluginCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApPluginCache();
        }
        return sInstance;
    }
}
