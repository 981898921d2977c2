/*
 * Process-wide front for remote configuration: a lazily made singleton that forwards every lookup,
 * reload and resource download to the IRemoteConfig set through setImpl, and answers the caller's
 * default, null or false while none is set.
 */
package com.raltarel.core.remoteconfig;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app's remote config. Until setImpl every lookup answers its default (null, false) and
 * nothing is synced.
 */
public class BLRemoteConfig {

    private static BLRemoteConfig sInstance;

    /**
     * volatile so a setImpl on one thread is seen by readers on others; each method reads it once
     * into a local, so a concurrent swap cannot leave it null between the check and the call.
     */
    private volatile IRemoteConfig mImpl;

    private BLRemoteConfig() {
    }

    public static synchronized BLRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BLRemoteConfig();
        }
        return sInstance;
    }

    public void setImpl(IRemoteConfig impl) {
        mImpl = impl;
    }

    public boolean contains(String key) {
        IRemoteConfig impl = mImpl;
        return impl != null && impl.contains(key);
    }

    public String getString(String key, String defaultValue) {
        IRemoteConfig impl = mImpl;
        return impl != null ? impl.getString(key, defaultValue) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        IRemoteConfig impl = mImpl;
        return impl != null ? impl.getBoolean(key, defaultValue) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        IRemoteConfig impl = mImpl;
        return impl != null ? impl.getInt(key, defaultValue) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        IRemoteConfig impl = mImpl;
        return impl != null ? impl.getLong(key, defaultValue) : defaultValue;
    }

    public JSONObject getJSONObject(String key) {
        IRemoteConfig impl = mImpl;
        return impl != null ? impl.getJSONObject(key) : null;
    }

    public void reload(HashMap<String, Integer> map) {
        IRemoteConfig impl = mImpl;
        if (impl != null) {
            // Without an implementation the map is dropped, not kept for one set later.
            impl.reload(map);
        }
    }

    public boolean downloadResource(String resPath) {
        IRemoteConfig impl = mImpl;
        return impl != null && impl.downloadResource(resPath);
    }
}
