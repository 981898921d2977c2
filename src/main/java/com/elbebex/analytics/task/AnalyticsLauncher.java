package com.elbebex.analytics.task;

import android.content.Context;

import com.zennora.analytics.AnalyticsConfig;
import com.zennora.analytics.WkAnalyticsAgent;
import com.zennora.analytics.WkAnalyticsConfig;

/**
 * Starts the analytics agent once per process: the one call the app's start (and a service that
 * may run first) makes. App id and channel come from the manifest's DC_APP_ID and DC_CHANNEL
 * meta-data, the upload server and keys from AnalyticsConfig's settings.
 */
public class AnalyticsLauncher {
    private static AnalyticsLauncher instance;
    private final Context context;
    private boolean started;

    private AnalyticsLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsLauncher(context);
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        WkAnalyticsConfig config = new WkAnalyticsConfig(context);
        config.mAESKey = AnalyticsConfig.getAesKey();
        config.mAESIV = AnalyticsConfig.getAesIv();
        config.mMD5Key = AnalyticsConfig.getMd5Key();
        WkAnalyticsAgent.startWithConfigure(config);
    }
}
