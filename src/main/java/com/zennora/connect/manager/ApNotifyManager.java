/*
 * Reacts to Wi-Fi broadcast messages by looking for nearby access points that have stored keys
 * and, when one is found while no network is usable, showing a popup activity and a notification
 * that lead to connecting to it. A registered MessageHandler passes the broadcast Intent to
 * msgHandle, which calls findAndNotify, either at once or after a 3 s delay. findAndNotify
 * throttles by a stored timestamp, scans, and runs QueryApKeyTask, whose callback fills
 * ApBlueKeyCache and starts foundApLogic on a new thread. That thread posts the first matching
 * access point to mHandler, and handle shows the popup and the notification on the handler's
 * thread. dismissNotify and the needCancel flag cancel the notification and any search still
 * waiting out its delay.
 */
package com.zennora.connect.manager;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.belvodor.util.ActivityUtils;
import com.belvodor.util.NetworkUtils;
import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.msg.MessageHandler;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.NearbyApConfig;
import com.elbebex.core.config.NearbyTriggerConfig;
import com.elbebex.core.scan.AccessPointScanner;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.model.ApCachePointKey;
import com.zennora.connect.model.OneKeyQueryResponse;
import com.zennora.connect.model.SSIDBlueKey;
import com.zennora.connect.task.QueryApKeyTask;
import com.zennora.connect.ui.TopViewNearbyApActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AP信号刺激处理类，处理系统广播，周围出现已验证过的热点状态，弹popwindow提示链接。
 */
public class ApNotifyManager {

    /**
     * One fixed id for every nearby notification, so each notify replaces the previous one and
     * dismissNotify cancels whichever is showing.
     */
    private static final int notifyId = 593;
    /**
     * Action of the broadcast sent when the user removes the notification, set as its delete
     * intent.
     */
    private static final String NOTIFICATION_CANCEL_ACTION = "NOTIFICATION_CANCEL_NEARBY";
    private static final int REQUEST_CODE = 1;
    /**
     * The what value for messages posted from the scan thread to mHandler; handle acts only on
     * this one.
     */
    private static final int MSG_NOTICE = 101;

    private Context mContext;
    /**
     * Bound to the looper of the thread that runs the constructor, so popups, notifications and
     * timed dismissals all run there.
     */
    private Handler mHandler;
    private WifiManager mWifiManager;
    private NotificationManager mNotificationManager;
    private WindowManager mWindowManager;
    /**
     * The overlay view added by showPopWindow, or null when none is attached;
     * removePoppedViewAndClear removes it and resets this field.
     */
    private View mWholeView;

    /**
     * Set by dismissNotify and cleared just before a delayed search is posted, so a dismissal
     * during the 3 s delay stops that search from running.
     */
    private boolean needCancel;

    /**
     * Must run on a thread with a Looper, because MyHandler is built with the current thread's
     * looper.
     */
    public ApNotifyManager(Context context) {
        this.mContext = context;
        mHandler = new MyHandler(this);
        mNotificationManager = (NotificationManager)mContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);

        // For 128205 the broadcast is processed only when msgTriggerFlag is 0, but the analytics
        // event is sent either way.
        AppContext.registerHandler(new MessageHandler(
                new int[] {128205, 128005}) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 128005:
                        int flag = getNearbyTriggerConfig().xiaomiFlag;
                        if (flag == 0) {
                            String manu = Build.MANUFACTURER;
                            // result is not used
                            "Xiaomi".equals(manu);
                        }
                        break;
                    case 128205:
                        flag = getNearbyTriggerConfig().msgTriggerFlag;
                        if (flag==0){
                            msgHandle(msg);
                        }
                        AnalyticsAgent.getInstance().onEvent("nearby_keysurvl");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * msg.obj must be the broadcast Intent, and nothing happens while a session is busy. Without a
     * NetworkInfo extra it searches at once. On FAILED or DISCONNECTED with Wi-Fi on it searches
     * after 3 s. On CONNECTED with a working network it clears the notification, and any other
     * state is ignored.
     */
    private void msgHandle(Message msg) {
        if (AppContext.getSessionManager().isBusy()) {
            return;
        }

        Intent intent = (Intent) msg.obj;
        final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if (networkInfo == null) {
            findAndNotify();
            return;
        }
        NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();

        if (detailedState == NetworkInfo.DetailedState.FAILED
                || detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            // A failing isWifiEnabled call leaves this false, so that case is treated like Wi-Fi
            // being off and only dismisses.
            boolean wifiEnable = false;
            try {
                wifiEnable = mWifiManager.isWifiEnabled();
            } catch (Exception e1) {
            }
            if (!wifiEnable) {
                dismissNotify();
                return;
            }
            // Reset first so that only a dismissNotify arriving within the next 3000 ms cancels
            // this search. The new Handler uses the calling thread's looper, so findAndNotify
            // later runs on that same thread.
            needCancel = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!needCancel) {
                        findAndNotify();
                    }
                }
            }, 3000);
        } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                dismissNotify();
            }
        }
    }

    /**
     * Runs on mHandler's thread for messages from foundApLogic; msg.obj is the matched access
     * point, shown both as a popup activity and as a notification.
     */
    private void handle(Message msg) {
        switch (msg.what) {
            case MSG_NOTICE: {
                WkAccessPoint nearby = (WkAccessPoint) msg.obj;
                showPop(nearby);
                showNotificationLogic(nearby);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Proceeds only when there is a context, no usable network and no busy session, and the
     * current hour is not rest time.
     */
    private void findAndNotify() {
        boolean isBusy = AppContext.getSessionManager().isBusy();
        if (mContext != null && !NetworkUtils.isNetworkAvailable(mContext) && !isBusy && !isRestTime()) {
            long curTime = System.currentTimeMillis();
            long preTime = KeyValueStore.getLongValuePrivate(mContext,
                    "sdk_common", "last_nearby_ap_view_show_time2", 0);
            // With intervalMinutes 30, any search within 1,800,000 ms of the stored time returns
            // here. The time is saved before scanning, so a scan that finds nothing still starts a
            // new interval.
            if ((curTime - preTime) < (getNearbyApConfig().intervalMinutes * 60 * 1000)) {
                return; // still in interval
            }
            KeyValueStore.setLongValuePrivate(mContext,
                    "sdk_common", "last_nearby_ap_view_show_time2", curTime);

            ArrayList<WkAccessPoint> nearbyAps = AccessPointScanner.scan(mContext);
            if (nearbyAps.size() == 0) {
                AnalyticsAgent.getInstance().onEvent("nearby_noap");
                return;
            }

            AnalyticsAgent.getInstance().onEvent("nearby_hasap");
            // The key query for the scanned list runs on the shared thread pool;
            // mNoApAutoQueryCallBack gets the result and continues with foundApLogic.
            QueryApKeyTask task = new QueryApKeyTask(
                    "3", nearbyAps, mNoApAutoQueryCallBack);

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Builds a notification whose tap opens the app's jump action for this access point with
     * source nearbynoti, and whose removal broadcasts NOTIFICATION_CANCEL_ACTION.
     */
    private void showNotificationLogic(WkAccessPoint nearby) {
        Intent intent = new Intent("wifi.intent.action.notification.jump");
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("extra_jump_tab", 0);
        intent.putExtra("extra_jump_connect_ap", nearby);
        intent.putExtra("source", "nearbynoti");
        intent.putExtra("EXTRA_FORCE_JUMP", true);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with the fixed REQUEST_CODE reuses one PendingIntent, so each new
        // notification replaces the earlier extras with this access point.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent delIntent = new Intent(NOTIFICATION_CANCEL_ACTION);
        PendingIntent deleteIntent = PendingIntent.getBroadcast(mContext, 0, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        builder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.nearby_notify_icon)
                .setAutoCancel(true)
                .setContentTitle(String.format(mContext.getResources().getString(R.string.nearby_connect_title)
                        ,nearby.getSSID()))
                .setContentText(mContext.getResources().getString(R.string.nearby_connect_tip))
                .setContentIntent(contentIntent)
                .setTicker(nearby.getSSID())
                .setWhen(System.currentTimeMillis())
                .setDeleteIntent(deleteIntent);

        // From Android 8.0 on, a notification needs a channel; creating channel 9999 again on
        // every call does not add a second channel with that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("9999", "GooglePlay", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            builder.setChannelId("9999");
        }

        Notification notify = builder.build();
        notify.flags |= Notification.FLAG_ONGOING_EVENT;
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(notifyId, notify);

        // Dismiss after the configured number of minutes
        int delayTime = 60 * 1000 * getNearbyApConfig().notificationMinutes;
        // Cancels by notifyId, so when it fires it removes whichever nearby notification is
        // showing at that moment; notificationMinutes 5 gives a delay of 300,000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissNotify();
            }
        }, delayTime);

        AnalyticsAgent.getInstance().onEvent("nnshow");
    }

    /**
     * The popup is shown through showFakePopWindow, an activity, rather than the overlay window
     * built by showPopWindow.
     */
    private void showPop(WkAccessPoint nearby) {
        showFakePopWindow(nearby);

        AnalyticsAgent.getInstance().onEvent("nearby_flonotopen");
    }

    /**
     * Adds an overlay at the top of the screen with the SSID and the estimated success percentage.
     * Its button removes the overlay and opens the jump action with source nearbydesk, and the
     * overlay removes itself after popupSeconds. Any failure, such as the window manager refusing
     * the view, is logged and nothing is shown.
     */
    private void showPopWindow(final WkAccessPoint ap) {
        try {
            View view = View.inflate(mContext, R.layout.connect_notifiy_ap_pop2, null);
            ((TextView) view.findViewById(R.id.connect_text1)).setText(String.format(mContext.getResources().getString(R.string.nearby_connect_title), ap.getSSID()));
            ((TextView) view.findViewById(R.id.connect_text2)).setText(String.format(mContext.getResources().getString(R.string.nearby_connect_suc), getSucPer(ap)));
            mWholeView = view;

            mWholeView.findViewById(R.id.push_layout_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        removePoppedViewAndClear();
                        Intent intent = new Intent(
                                "wifi.intent.action.notification.jump");
                        intent.setPackage(mContext.getPackageName());
                        intent.putExtra("extra_jump_tab", 0);
                        intent.putExtra("extra_jump_connect_ap", ap);
                        intent.putExtra("source", "nearbydesk");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityUtils.startActivity(mContext, intent);
                        AnalyticsAgent.getInstance().onEvent("nearby_succonviewwin");
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                }
            });
            final WindowManager.LayoutParams topLayoutParams;
            int floatType;
            // KitKat and later use TYPE_SYSTEM_ALERT, and earlier releases use TYPE_PHONE.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                floatType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                floatType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            topLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, floatType,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the view spans the
            // screen width at the top.
            topLayoutParams.gravity = Gravity.TOP;
            topLayoutParams.windowAnimations = R.style.ap_notice_top;
            mWindowManager.addView(mWholeView, topLayoutParams);

            AnalyticsAgent.getInstance().onEvent("nvvshow");

            int delayTime = getNearbyApConfig().popupSeconds * 1000;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removePoppedViewAndClear();
                }
            }, delayTime);

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private NearbyApConfig getNearbyApConfig() {
        return ConfigLoader.getInstance(mContext).getConfig(NearbyApConfig.class);
    }

    private NearbyTriggerConfig getNearbyTriggerConfig() {
        return ConfigLoader.getInstance(mContext).getConfig(NearbyTriggerConfig.class);
    }

    /**
     * Before KitKat this always reports the permission as granted; from KitKat on it asks checkOp.
     */
    private boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOp(context);
        }
        return true;
    }

    /**
     * Calls AppOpsManager.checkOp through reflection for op 24 with the calling uid and this
     * package. It returns true only for MODE_ALLOWED, and any of the caught reflective failures is
     * logged and gives false.
     */
    private boolean checkOp(Context context) {
        Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method dispatchMethod = manager.getClass().getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            int mode = (int) dispatchMethod.invoke(manager, new Object[]{24, Binder.getCallingUid(), context.getPackageName()});
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (NoSuchMethodException e) {
            DebugLog.log(e);
        } catch (IllegalAccessException e) {
            DebugLog.log(e);
        } catch (IllegalArgumentException e) {
            DebugLog.log(e);
        } catch (InvocationTargetException e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * A second call finds mWholeView null and does nothing; if removeView throws, the failure is
     * logged and the field stays set.
     */
    private void removePoppedViewAndClear() {
        try {
            if (mWholeView != null) {
                mWholeView.setOnClickListener(null);
            }
            if (mWholeView != null) {
                mWindowManager.removeView(mWholeView);
                mWholeView = null;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Besides cancelling the notification, it sets needCancel so a search still waiting in
     * msgHandle's 3 s delay is skipped; it does not remove an overlay view.
     */
    private void dismissNotify() {
        needCancel = true;
        if (mNotificationManager != null) {
            try {
                mNotificationManager.cancel(notifyId);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Holds the manager through a WeakReference and drops messages once the manager has been
     * collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ApNotifyManager> mInstance;

        MyHandler(ApNotifyManager ins) {
            this.mInstance = new WeakReference<ApNotifyManager>(ins);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mInstance!=null) {
                ApNotifyManager in = mInstance.get();
                if (in != null) {
                    in.handle(msg);
                }
            }
        }
    }

    /**
     * Starts TopViewNearbyApActivity from a context that may not be an Activity, which needs
     * FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK replaces any earlier popup task. The display time
     * goes in milliseconds, so popupSeconds 8 gives 8000.
     */
    private void showFakePopWindow(WkAccessPoint ap) {
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, TopViewNearbyApActivity.class);
            intent.putExtra("sucPer", Integer.parseInt(getSucPer(ap)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ap", ap);
            int showTimeS = getNearbyApConfig().popupSeconds;
            intent.putExtra("longtime", showTimeS * 1000);
            ActivityUtils.startActivity(mContext, intent);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * For an absolute rssi from 1 to 75, the estimate is 99 minus rssi squared over 562.5,
     * truncated: -60 dBm gives 99 - 6.4, so 92, and -75 gives 89. An rssi of 0 or weaker than -75
     * gives 99.
     */
    private String getSucPer(WkAccessPoint nearby) {
        int rssi = Math.abs(nearby.getRssi());
        int suc = 99;
        if (rssi > 0 && rssi <= 75) {
            double dtmp = (double) rssi * rssi;
            int atm = (int) (99 - (dtmp / 562.5));
            suc = atm;
        }
        return String.valueOf(suc);
    }

    /**
     * True outside the hours from restStartHour up to but not including restEndHour; with 8 and
     * 22, 23:00 and 07:00 are rest time and 21:00 is not.
     */
    private boolean isRestTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < getNearbyApConfig().restStartHour
                || hour >= getNearbyApConfig().restEndHour) {
            return true;
        }
        return false;
    }

    /**
     * On a new thread it rescans, then walks the cached keys in the order getApCacheMapBySrot
     * returns and, for each key, the scanned list. It stops at the first access point that matches
     * a key and has rssi of at least minRssi, and posts it to mHandler as MSG_NOTICE; with no
     * match nothing is shown.
     */
    private void foundApLogic() {
        Thread th = new Thread(new Runnable(){
            @Override
            public void run() {
                if(mContext==null){
                    return;
                }
                ArrayList<WkAccessPoint> nearbyAps = AccessPointScanner.scan(mContext);
                if (nearbyAps.size() == 0) {
                    AnalyticsAgent.getInstance().onEvent("nearby_noap");
                    return;
                }
                Map<String,WkAccessPoint> map = getConfigAccessPoints();
                List<SSIDBlueKey> apCacheMap = ApBlueKeyCache.getInstance().getApCacheMapBySrot();

                DebugLog.log("nearby aps size is "+nearbyAps.size(),new Object[0]);

                for (int i=0;i<apCacheMap.size();i++){
                    SSIDBlueKey ap = apCacheMap.get(i);
                    ApCachePointKey key = ApBlueKeyCache.getInstance().get(ap);
                    for (int j=0;j<nearbyAps.size();j++){
                        WkAccessPoint w = nearbyAps.get(j);
                        if(ap.isSameAp(w) && w.getRssi()>=getNearbyApConfig().minRssi){
                            AnalyticsAgent.getInstance().onEvent("nearby_aprssi");
                            // The saved-network map only decides which analytics event is sent
                            // here: type 3 gives the open-key event, any other type the key event.
                            int apType = getApType(map,key);
                            if (apType==3){
                                AnalyticsAgent.getInstance().onEvent("nearby_aphasopenkey");
                            }else {
                                AnalyticsAgent.getInstance().onEvent("nearby_aphaskey");
                            }
                            DebugLog.log("nearby foundApLogic apCache ap ssid "+ap.toString(),new Object[0]);
                            Message msg = mHandler.obtainMessage(MSG_NOTICE, 0, 0, w);
                            msg.sendToTarget();
                            return;
                        }
                    }
                }
                return;
            }
        });
        th.start();
    }

    /**
     * Returns 3 when the cached key has security 0, 2 when its SSID is among the saved Wi-Fi
     * networks, and otherwise 1.
     */
    private int getApType(Map<String,WkAccessPoint> map,ApCachePointKey key){

        if(key.getSecurity()==0){
            return 3;
        }

        WkAccessPoint p = map.get(key.getSSID());
        if(p!=null){
            return 2;
        }
        return 1;
    }

    /**
     * Keyed by SSID only, so saved networks sharing an SSID collapse into the last one. Returns
     * an empty map if reading the configurations throws.
     */
    private Map<String,WkAccessPoint> getConfigAccessPoints() {
        try{
            final List<WifiConfiguration> configList = mWifiManager.getConfiguredNetworks();
            final HashMap<String,WkAccessPoint> configs = new HashMap<String,WkAccessPoint>();
            if (configList != null) {
                for (WifiConfiguration config : configList) {
                    final WkAccessPoint ap = new WkAccessPoint(config);
                    configs.put(ap.getSSID(),ap);
                }
            }
            return configs;
        }catch (Exception localException) {
            return new HashMap<String,WkAccessPoint>();
        }
    }

    /**
     * Called when QueryApKeyTask finishes. On retCode 1 with a OneKeyQueryResponse it stores each
     * returned key in ApBlueKeyCache by SSID. In both branches it goes on to foundApLogic if the
     * cache holds anything, so keys from earlier queries are still used after a failed one.
     */
    private ResultCallback mNoApAutoQueryCallBack = new ResultCallback() {

        @Override
        public void run(int retCode, String retMsg, Object retObj) {
            if (retCode == 1 && retObj instanceof OneKeyQueryResponse) {

                DebugLog.log("nearby mNoApAutoQueryCallBack "+" auto query success ",new Object[0]);

                OneKeyQueryResponse oneKeyQueryResponse = (OneKeyQueryResponse) retObj;
                List<AccessPointKey> keyList = oneKeyQueryResponse.getList();
                for (AccessPointKey ap:keyList){
                    DebugLog.log("nearby auto query:"+ap,new Object[0]);
                    ApBlueKeyCache.getInstance().put(ap.mSSID, ap);
                }

                if (ApBlueKeyCache.getInstance().getCurrentCacheSize()>0) {
                    foundApLogic();
                }
            }else {
                if (ApBlueKeyCache.getInstance().getCurrentCacheSize()>0) {
                    foundApLogic();
                }
            }
        }
    };
}
