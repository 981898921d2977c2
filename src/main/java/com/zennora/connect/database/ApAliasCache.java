package com.zennora.connect.database;

import com.elbebex.core.wifi.WifiUtils;
import com.zennora.connect.model.AccessPointAlias;

import java.util.HashMap;

/**
 * The aliases (name, home page, address) the last key query gave, by unquoted SSID.
 */
public class ApAliasCache {

    private static ApAliasCache sInstance = null;
    private HashMap<String, AccessPointAlias> mMemoryCache;

    public ApAliasCache() {
        mMemoryCache = new HashMap<String, AccessPointAlias>();
    }

    public void put(String ssid, AccessPointAlias alias) {
        synchronized (this) {
            mMemoryCache.put(ssid, alias);
        }
    }

    /** The SSID may come quoted, as WifiInfo gives it. */
    public AccessPointAlias get(String ssid) {
        synchronized (this) {
            return mMemoryCache.get(WifiUtils.normalizeSsid(ssid));
        }
    }

    public boolean containsKey(String ssid) {
        synchronized (this) {
            return mMemoryCache.containsKey(WifiUtils.normalizeSsid(ssid));
        }
    }

    public static synchronized ApAliasCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApAliasCache();
        }
        return sInstance;
    }
}
