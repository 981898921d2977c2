package com.zennora.connect.database;

import com.zennora.connect.model.PluginAp;

/**
 * The APs the last key query gave a plugin for, by SSID and security.
 */
public class ApPluginCache extends SsidCache<PluginAp> {

    private static ApPluginCache sInstance = null;

    @Override
    protected int securityOf(PluginAp ap) {
        return ap.mSecurity;
    }

    public static synchronized ApPluginCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApPluginCache();
        }
        return sInstance;
    }
}
