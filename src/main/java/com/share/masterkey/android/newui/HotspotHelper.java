/*
 * Drives the device hotspot for sharing and reports its SSID to a HotspotCallback. initialize must
 * run first, because startHotspot and stop use the fields it sets. startHotspot tries to enable
 * the hotspot once per started cycle, choosing one of three paths by Android version. It then
 * reports any matching configuration and schedules RetryHandler, which calls startHotspot again
 * every 1500 ms. ApCheckHandler polls in the background: message 100 tears the hotspot down once
 * it goes off, and message 101 waits for it to come on and then reports it.
 */
package com.share.masterkey.android.newui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elbebex.core.AppContext;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common2.WifiHelper;
import com.share.masterkey.android.diagnostics.DeviceInfo;
import com.share.masterkey.android.diagnostics.ShareLog;
import com.share.masterkey.android.ui.view.CustomDialog;
import com.share.masterkey.android.wifi.WifiUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HotspotHelper {

    HotspotControl hotspotManager;
    WifiManager wifiManager;
    HotspotCallback callback;
    ApCheckHandler checkHandler;
    RetryHandler retryHandler;
    private WeakReference<Activity> activityRef;
    /**
     * Counts RetryHandler firings for the whole life of the helper; stop does not reset it.
     */
    private int retryCount = 0;
    /**
     * Lets the retry loop call startHotspot repeatedly while making only one enable attempt; only
     * stop(true) clears it.
     */
    private boolean started = false;

    /**
     * A second call keeps the first RetryHandler, which holds its own weak reference, so retries
     * stay tied to the activity given first.
     */
    public void initialize(Activity activity, HotspotCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        hotspotManager = HotspotControl.getInstance(activity.getApplicationContext());
        checkHandler = new ApCheckHandler();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (retryHandler == null) {
            retryHandler = new RetryHandler(activity);
        }
    }

    /**
     * Starts the hotspot on the first call, reports its SSID and schedules the next retry.
     */
    public void startHotspot() {
        // An unsupported device is only logged, and the start attempt still goes ahead.
        if (!HotspotControl.isSupported()) {
            ShareLog.warn("HotspotHelper", "Warning: Hotspot mode not supported!\n");
        }
        if (!started) {
            started = true;

            // If the hotspot is already on, no enable attempt is made; the SSID is still reported
            // below.
            if (!hotspotManager.isHotspotEnabled()) {
                try {
                    // On O and later the controller starts the hotspot itself. If it is on at
                    // once, message 100 starts a 3-second liveness poll, replacing any poll
                    // already pending.
                    if (HotspotUtils.isOreoOrLater()) {
                        hotspotManager.startOreoHotspot();
                        if (hotspotManager != null && hotspotManager.isHotspotEnabled()) {
                            if (checkHandler == null) {
                                checkHandler = new ApCheckHandler();
                            } else {
                                checkHandler.removeMessages(100);
                            }
                            checkHandler.sendEmptyMessageDelayed(100, 3000);
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        WifiManager manager  = (WifiManager) AppContext.getContext().getApplicationContext().
                                getSystemService(Context.WIFI_SERVICE);
                        try {
                            WifiConfiguration netConfig=new WifiConfiguration();
                            netConfig.SSID= HotspotUtils.getOrCreateSsid();
                            ShareLog.debug("Zentok","WifiPresenter：createAp----->netConfig.SSID:"+netConfig.SSID+",netConfig.preSharedKey:"+netConfig.preSharedKey);
                            netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

                            Method method=manager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
                            method.invoke(manager, netConfig);
                            showOpenApDialog();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Older versions start directly with the persisted SSID and show the Wi-Fi
                        // prompt if that fails. Message 101 then polls until the hotspot is on.
                        String ssid = HotspotUtils.getOrCreateSsid();
                        if (!hotspotManager.startHotspot(ssid)) {
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                WifiHelper.showOpenWlanDialog(activity);
                            }
                        }
                        checkHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    ShareLog.error("HotspotHelper", "exception in hotspot init: " +
                            e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        // This runs on every call, including each retry, so the callback may get the same SSID
        // many times.
        reportConfiguredSsid();

        // Removing first keeps at most one pending retry. The chain ends only when RetryHandler
        // finds the activity gone or finishing, or when stop(true) cancels it.
        if (retryHandler != null) {
            retryHandler.removeMessages(101);
            retryHandler.sendEmptyMessageDelayed(101, 1500);
        }
    }

    /**
     * stop(false) only clears ApCheckHandler messages; the hotspot, the started flag and the retry
     * loop are left as they are. stop(true) also lets the next startHotspot attempt to enable the
     * hotspot again.
     */
    public void stop(boolean disableAP) {
        if (disableAP) {
            started = false;
            if (retryHandler != null) {
                retryHandler.removeMessages(101);
            }
        }
        releaseAp(disableAP);
    }

    /**
     * Only an 'AndroidShare_' prefix, or the 'B…-…' shape from getOrCreateSsid (for example
     * 'Bx7Q-a1B2c3D4'), is reported. Any other configuration is ignored without notice.
     */
    private void reportConfiguredSsid() {
        final WifiConfiguration configuration = hotspotManager.getHotspotConfig();
        if (configuration != null && !TextUtils.isEmpty(configuration.SSID) && (
                configuration.SSID.startsWith("AndroidShare_") ||
                (configuration.SSID.startsWith("B") && configuration.SSID.contains("-"))
        )
                ) {
            ShareLog.debug("TAG", "SSID:" + configuration.SSID);
            callback.onConfigured(configuration.SSID, configuration.preSharedKey);
        }
    }

    /**
     * With disableAP, Wi-Fi is also turned back on. In every case, all pending ApCheckHandler
     * messages (100 and 101) are dropped.
     */
    private void releaseAp(boolean disableAP) {
        ShareLog.debug("HotspotHelper", "p2p service stop action received.. releaseAP" + disableAP);
        if (disableAP) {
            if (hotspotManager != null) {
                hotspotManager.stopHotspot();
            }
            wifiManager.setWifiEnabled(true);
        }
        if (checkHandler != null) {
            checkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows a prompt the user cannot dismiss with back. Confirm opens the system tether settings
     * with request 12000, and cancel finishes the activity. Nothing is shown if the activity is
     * gone.
     */
    private void showOpenApDialog() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage(R.string.new_wifi_open_ap_dialog_tips);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.new_wifi_open_ap, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A tap during throttling is ignored and the dialog stays open.
                if (DeviceInfo.isThrottled()) {
                    return;
                }
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                ComponentName comp = new ComponentName("com.android.settings",
                        "com.android.settings.TetherSettings");
                intent.setComponent(comp);
                Activity activity = activityRef.get();
                if (activity != null) {
                    try {
                        activity.startActivityForResult(intent, 12000);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (DeviceInfo.isThrottled()) {
                    return;
                }
                dialog.dismiss();
                // This uses the activity captured when the dialog was built, not a fresh
                // weak-reference lookup.
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * For 12000, if an AP configuration can be read, its SSID is reported with an empty password.
     * Otherwise the prompt is shown again, so the user is asked until a configuration exists or
     * they cancel. Other codes are ignored.
     */
    public void onTetherResult(int resultCode) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (resultCode) {
            case 12000:
                WifiUtil wifiUtil = new WifiUtil(activity);
                if (WifiUtil.isSupported()) {
                    WifiConfiguration config = wifiUtil.getApConfig();
                    if (config != null) {
                        String ssid = config.SSID;
                        if (callback != null) {
                            callback.onConfigured(ssid, "");
                        }
                        return;
                    }
                }
                showOpenApDialog();
                break;
            default:
                break;
        }
    }

    /**
     * onRetry gets the running retry count, starting at 1.
     */
    public interface HotspotCallback {
        void onConfigured(String ssid, String password);

        void onRetry(int count);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that created it.
     */
    private final class ApCheckHandler extends Handler {
        private ApCheckHandler() {
            super();
        }

        public void handleMessage(android.os.Message msg) {
            if (msg.what == 100) {
                if (hotspotManager != null && hotspotManager.isHotspotEnabled()) {
                    sendEmptyMessageDelayed(100, 3000);
                } else {
                    ShareLog.debug("Zentok", "hotspot not active, close this service");
                    releaseAp(true);
                }
            } else if (msg.what == 101) {
                if (hotspotManager != null) {
                    if (hotspotManager.isHotspotEnabled()) {
                        reportConfiguredSsid();
                    } else {
                        // Removing first keeps a single 800 ms poll pending until the hotspot is
                        // on.
                        removeMessages(101);
                        sendEmptyMessageDelayed(101, 800);
                    }
                }
            }
        }
    }

    /**
     * Each message 101 bumps retryCount, notifies the callback and re-enters startHotspot, which
     * queues the next 101. This forms the retry loop.
     */
    private final class RetryHandler extends Handler {
        WeakReference<Activity> activityRef;

        RetryHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = activityRef.get();
            // A missing or finishing activity drops the message, which ends the retry chain.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 101) {
                retryCount++;
                callback.onRetry(retryCount);
                startHotspot();
            }
        }
    }
}
