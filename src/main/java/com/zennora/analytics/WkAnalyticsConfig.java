package com.zennora.analytics;

import android.content.Context;

/**
 * What WkAnalyticsAgent.startWithConfigure starts the agent with. An empty app id or channel falls
 * back to the manifest's DC_APP_ID and DC_CHANNEL meta-data; without AES key and IV the uploads go
 * out unencrypted.
 */
public class WkAnalyticsConfig {
    public Context mContext;
    public String mAppId;
    public String mChannelId;
    public String mAESKey;
    public String mAESIV;
    public String mMD5Key;

    public WkAnalyticsConfig(Context context) {
        this.mContext = context;
    }
}
