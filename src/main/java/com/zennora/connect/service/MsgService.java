/*
 * A sticky background service that, when created, goes foreground and starts analytics, sync, AP
 * notifications and outer-connect registration. It also starts a persistent companion service when
 * DaemonPConf allows it. Each start can carry a "source" extra. onStartCommand turns that extra
 * into analytics events, calls the static callback and records self-start times.
 * startSelfWithSource builds that start intent and sends it through ForegroundHelper. A cw01 date
 * kept in SharedPrefs limits receiver-started first-launch events to one per day.
 */
package com.zennora.connect.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.belvodor.service.BaseService;
import com.elbebex.analytics.task.AnalyticsLauncher;
import com.elbebex.sync.SyncManager;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.DaemonPConf;
import com.elbebex.core.KeyValueStore;
import com.elbebex.analytics.AnalyticsAgent;
import com.belvodor.util.SharedPrefs;
import com.zennora.connect.manager.ApNotifyManager;
import com.zennora.connect.utils.OuterConnectSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgService extends BaseService {
    /**
     * Used as the prefix of first-start events and also as the SharedPrefs key holding the day a
     * receiver_ start was last reported.
     */
    private static final String KEY_CW01 = "cw01";
    /**
     * Static, so one callback is shared by every instance and outlives a destroyed service;
     * setCallback replaces any earlier one.
     */
    private static Callback callback;

    public interface Callback {
        void onStarted(String source);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground first, because a service launched with startForegroundService must call
        // startForeground soon after it starts.
        ForegroundHelper.startForeground(this);
        AnalyticsLauncher.getInstance(this).start();
        DaemonPConf daemonPConf = ConfigLoader.getInstance(this).getConfig(DaemonPConf.class);
        // The companion service starts only when the config exists, its mode is "A" and it is
        // enabled.
        if ((daemonPConf != null)
                && ("A".equals(daemonPConf.getMode()))
                && daemonPConf.isEnabled()) {
            // The intent is addressed by action and limited by setPackage to components of this
            // app.
            final Intent intent = new Intent("wifi.intent.action.PERSISTENT_SERVICE");
            intent.setPackage(getPackageName());
            ForegroundHelper.startService(this, intent);
        }
        SyncManager.getInstance().start();
        // The new ApNotifyManager is not stored; only its construction is needed here.
        new ApNotifyManager(getApplicationContext());
        OuterConnectSupport.getInstance().register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Repeated for every start command, because each start through startForegroundService
            // expects a startForeground call.
            ForegroundHelper.startForeground(this);
            // The BaseService return value is returned on the normal path; START_STICKY is used
            // only when an error is thrown.
            int value = super.onStartCommand(intent, flags, startId);
            if (intent != null) {
                String source = intent.getStringExtra("source");
                DebugLog.log("Start source:" + source, new Object[0]);
                if (null != source) {
                    //dprocess 和 jobc 来源只记录日志
                    if (!TextUtils.equals(source, "dprocess") && !source.startsWith("jobc")) {
                        // Worked cases: startId 1 with source "boot" sends "cw01_boot". The first
                        // "receiver_x" start of a day records the date and sends
                        // "cw01_receiver_x", while a later one that day sends "cw11_receiver_x". A
                        // later start with "sync" sends "cw11_sync". "system_job" and
                        // "firebase_job" send nothing unless startId is 1.
                        if (startId == 1 && !source.startsWith("receiver_")) {
                            AnalyticsAgent.getInstance().onEvent(KEY_CW01 + "_" + source);
                        } else if (source.startsWith("receiver_") && !hasRecordCw01()) {
                            recordCw01();
                            AnalyticsAgent.getInstance().onEvent(KEY_CW01 + "_" + source);
                        } else if (!TextUtils.equals(source, "system_job")
                                && !TextUtils.equals(source, "firebase_job")) {
                            String key = "cw11_" + source;
                            if (!key.equals("cw11_external_receiver")) {
                                AnalyticsAgent.getInstance().onEvent(key);
                            }
                        }
                        // Runs for every source outside dprocess/jobc, whichever event branch was
                        // taken above.
                        if (callback != null) {
                            callback.onStarted(source);
                        }
                        // Stores the wall-clock time of the last self-start in the private
                        // "analytics" store.
                        if (source.equals("sync") || source.equals("system_job") || source.equals("firebase_job")) {
                            KeyValueStore.setLongValuePrivate(this, "analytics", "last_self_starting", System.currentTimeMillis());
                        } else if (source.equals("com.snda.wifilocating:push") || source.equals("com.snda.wifilocating:push_01")) {
                            AnalyticsAgent.getInstance().onEvent("push_diaoqi");
                        } else if (source.equals("firebase_data_message") || source.equals("firebase_noti_message")) {
                            AnalyticsAgent.getInstance().onEvent("ps6");
                        }
                    } else {
                        DaemonPConf daemonPConf = ConfigLoader.getInstance(this).getConfig(DaemonPConf.class);
                        // Builds the key the same way as the main branch, but only to log whether
                        // DaemonPConf enables it; no event is sent.
                        String key = (startId == 1 ? "cw01_" : "cw11_") + source;
                        DebugLog.log("dprocess %s %s", (daemonPConf != null && daemonPConf.isKeyEnabled(key)), key);
                    }
                }
            }
            return value;
        } catch (Throwable e) {
            // Any Throwable is logged and START_STICKY is returned, so the system will restart the
            // service if it is killed.
            DebugLog.log("onStartCommand error: %s", e);
        }
        return START_STICKY;
    }

    /**
     * Without a source, the intent has no extra and onStartCommand skips all event logic.
     */
    public static void startSelf(Context context) {
        startSelfWithSource(context, null);
    }

    public static void startSelfWithSource(Context context, String source) {
        Intent intent = new Intent("wifi.intent.action.STICKY_SERVICE");
        intent.setPackage(context.getPackageName());
        // A null or empty source adds no extra.
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("source", source);
        }
        ForegroundHelper.startService(context, intent);
    }

    public static void setCallback(Callback callback) {
        MsgService.callback = callback;
    }

    /**
     * Returns true only if the stored string equals today's date formatted yyyy-MM-dd in the
     * default time zone; a missing or empty value gives false.
     */
    private boolean hasRecordCw01() {
        String cw01Date = SharedPrefs.getStringValue(KEY_CW01, "");
        if (!TextUtils.isEmpty(cw01Date)) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return date.equals(cw01Date);
        } else {
            return false;
        }
    }

    /**
     * After this, hasRecordCw01 returns true until the formatted date changes.
     */
    private void recordCw01() {
        SharedPrefs.setStringValue(KEY_CW01, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
