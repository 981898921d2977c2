/*
 * Sets up the share feature. onCreate only calls the superclass, so the static initShare must be
 * called separately. initShare registers three config classes with ConfigLoader under their keys
 * and scans installed apps on a background task. It also connects to the install-referrer client
 * and, on a successful connection, reports the referrer as an analytics event. A KeyValueStore
 * flag stops that event from being sent again on later launches.
 */
package com.share.masterkey.android;

import android.app.Application;

import com.veltelin.referrer.ReferrerClient;
import com.veltelin.referrer.InstallReferrerStateListener;
import com.veltelin.referrer.ReferrerDetails;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.ConfigLoader;
import com.share.analytics.Analytics;
import com.share.config.GuideConfig;
import com.share.config.InviteConfig;
import com.share.config.TransferConfig;
import com.share.masterkey.android.common.BackgroundExecutor;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.apps.AppStatManager;

import org.json.JSONObject;

public final class ShareApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
    }


    public static Application getShareApp() {
        return AppContext.getApplication();
    }


    public static void initShare() {
        // Each key string names the remote config section that is paired with the given config
        // class.
        ConfigLoader.getInstance(AppContext.getApplication()).register("invite_share", InviteConfig.class);
        ConfigLoader.getInstance(AppContext.getApplication()).register("lead_dial", GuideConfig.class);
        ConfigLoader.getInstance(AppContext.getApplication()).register("transfer", TransferConfig.class);

        BackgroundExecutor.execute(new BackgroundExecutor.NamedRunnable("init share") {
            @Override
            public final void run() {
                // Any Throwable from the scan is swallowed, so a failure stays inside the
                // background task.
                try {
                    AppStatManager.scanInstalledApps();
                } catch (Throwable ignored) {
                }

            }
        });

        // A failure while building or connecting is printed, and initShare returns normally.
        try {
            final ReferrerClient referrerClient = ReferrerClient.newBuilder(AppContext.getApplication()).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    ShareLog.info("install", String.valueOf(responseCode));

                    // Only the OK code is acted on. Every other code is only logged above.
                    switch(responseCode) {
                        case ReferrerClient.InstallReferrerResponse.OK:
                            try {
                                // Report the install referrer only once
                                if (!KeyValueStore.getBooleanValue("has_report_google_install_referer", false)) {
                                    ReferrerDetails details = referrerClient.getInstallReferrer();
                                    String installReferrerUrl = details.getInstallReferrer();
                                    long referrerClickTime = details.getReferrerClickTimestampSeconds();
                                    long appInstallTime = details.getInstallBeginTimestampSeconds();
                                    boolean instantExperienceLaunched = details.isGooglePlayInstant();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("referrerUrl", installReferrerUrl);
                                    jsonObject.put("referrerClickTime", referrerClickTime);
                                    jsonObject.put("appInstallTime", appInstallTime);
                                    jsonObject.put("instantExperienceLaunched", instantExperienceLaunched);
                                    Analytics.onEvent("hw_gp_install_referrer", jsonObject.toString());
                                    // The flag is set only after the event is sent. If reading the
                                    // details or building the JSON throws first, it stays false,
                                    // and a later launch tries again.
                                    KeyValueStore.setBooleanValue("has_report_google_install_referer", true);
                                }

                                // The connection is closed whether or not a report was made, but
                                // not when an exception is thrown earlier in this block.
                                referrerClient.endConnection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
