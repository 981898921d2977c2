package com.zennora.connect.database;

import com.zennora.connect.model.RewardAp;

/**
 * The APs the last key query offers a share reward for, by SSID and security.
 */
public class ApRewardCache extends SsidCache<RewardAp> {

    private static ApRewardCache sInstance = null;

    @Override
    protected int securityOf(RewardAp ap) {
        return ap.mSecurity;
    }

    public static synchronized ApRewardCache getInstance() {
        if (sInstance == null) {
            sInstance = new ApRewardCache();
        }
        return sInstance;
    }
}
