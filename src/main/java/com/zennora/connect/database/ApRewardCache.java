package com.zennora.connect.database;

import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.model.RewardAp;
import com.zennora.connect.model.SSIDKey;

import java.util.HashMap;

/**
 * The APs the last key query offers a share reward for, by SSID and security.
 */
public class ApRewardCache {

    private static ApRewardCache sInstance = null;
    private HashMap<SSIDKey, RewardAp> mMemoryCache;

    public ApRewardCache() {
        mMemoryCache = new HashMap<SSIDKey, RewardAp>();
    }

    public void put(String ssid, RewardAp ap) {
        synchronized (this) {
            mMemoryCache.put(new SSIDKey(ssid, ap.mSecurity), ap);
        }
    }

    public RewardAp get(WkAccessPoint ap) {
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

    public static synchronized ApRewardCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApRewardCache();
        }
        return sInstance;
    }
}
