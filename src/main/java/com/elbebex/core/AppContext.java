/*
 * Keeps one process-wide instance built around the Application. Its constructor registers the
 * activity tracker and a WiFi broadcast receiver and stamps the first-start time. Every static
 * getter goes through init(), which throws until init(Application) has run. All the add, register
 * and remove handler methods are aliases of addListener and removeListener on the MsgApplication
 * dispatcher. Handlers added by any of them therefore get what sendMessage and the WiFi receiver
 * dispatch. Package facts are read afresh on each call, and ClientConfig and ProtocolCipher are
 * made new each time.
 */
package com.elbebex.core;

import android.app.Application;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.util.Log;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;

import java.util.HashMap;
import java.util.UUID;

/**
 * The app's context: its Application, the facts about the installed app and the device id, the
 * state of its activities, and the registry of the message handlers that sendMessage reaches (the
 * one message bus, shared with Messager). The app's Application calls init(Application) first.
 */
public class AppContext extends ContextWrapper {

    private static final String TAG = "AppContext";
    private static final String PREFS = "app_context";

    /**
     * volatile so the unsynchronized read in init() sees an instance published by the synchronized
     * init(Application).
     */
    private static volatile AppContext sInstance;

    private final Application application;
    private LocationStore locationStore;
    private final AppLifecycle lifecycle;
    /**
     * Read once in the constructor; a later change to the stored preference is not seen by this
     * instance.
     */
    private final long firstStartTime;
    /**
     * Null until getDhid first runs.
     */
    private String dhid;
    private boolean mobileNetworkEnabled;

    private AppContext(Application application) {
        super(application);
        this.application = application;
        lifecycle = new AppLifecycle(application);
        // Only activities created and started after this registration are counted, so
        // init(Application) must run before the first activity for the foreground and
        // main-activity state to be right.
        application.registerActivityLifecycleCallbacks(lifecycle);
        SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long first = prefs.getLong("first_start", 0);
        // 0 means nothing was stored. The first run stores the current time, and every later
        // construction reads that same value back.
        if (first == 0) {
            first = System.currentTimeMillis();
            // apply() writes in the background; the field takes the value at once either way.
            prefs.edit().putLong("first_start", first).apply();
        }
        firstStartTime = first;
        IntentFilter wifi = new IntentFilter();
        wifi.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifi.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        wifi.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the Application, so broadcasts keep arriving until init(Application)
        // replaces this instance and unregisters it.
        application.registerReceiver(wifiReceiver, wifi);
    }

    /**
     * Android's WiFi broadcasts, handed to the bus as 128001/128002/128004/128005 with the Intent as obj; a scan
     * and a network state change are also the nearby-AP trigger 128205. A WiFi network that connects is
     * checked for internet access (the network checker's 128035, then 128030).
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int what;
            // Each handled action maps to one what code; any other action returns before anything
            // is sent.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                what = 128001;
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                what = 128002;
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                what = 128004;
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                what = 128005;
            } else {
                return;
            }
            // The Intent travels as obj, so handlers read whatever extras they need from it.
            sendMessage(Message.obtain(null, what, intent));
            // Scan results and network state changes each send a second message as well, so both
            // reach a 128205 handler.
            if (what == 128002 || what == 128005) {
                sendMessage(Message.obtain(null, 128205, intent));
            }
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only a network state change whose info is present and CONNECTED goes on to the
            // internet check.
            if (what == 128005 && info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                // The SSID is set before checkNetwork so the check is tied to the network that
                // just connected; the extra info is unquoted first.
                getNetworkChecker().setSsid(com.elbebex.core.wifi.WifiConfigHelper.unquote(info.getExtraInfo()));
                getNetworkChecker().checkNetwork(null);
            }
        }
    };

    /** Sets the app's Application; the bus is made here, on the main thread. */
    public static synchronized AppContext init(Application application) {
        // A new instance is built on the first call and whenever a different Application is
        // passed; the same Application returns the existing instance.
        if (sInstance == null || sInstance.application != application) {
            if (sInstance != null) {
                // The old instance's callbacks and receiver are removed so the old Application
                // stops feeding events into a replaced instance.
                sInstance.application.unregisterActivityLifecycleCallbacks(sInstance.lifecycle);
                try {
                    sInstance.application.unregisterReceiver(sInstance.wifiReceiver);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "wifi receiver already gone", e);
                }
            }
            sInstance = new AppContext(application);
        }
        // Runs on every call, even when the instance is kept.
        MsgApplication.getDispatcher();
        return sInstance;
    }

    /**
     * Only returns the instance. getInstance, get and every static getter below go through it, so
     * each throws IllegalStateException before init(Application).
     */
    public static AppContext init() {
        AppContext context = sInstance;
        if (context == null) {
            throw new IllegalStateException("AppContext.init(Application) has not run");
        }
        return context;
    }

    public static AppContext getInstance() {
        return init();
    }

    public static AppContext get() {
        return init();
    }

    public static Application getApplication() {
        return init().application;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    /**
     * Synchronized on the class so two threads cannot each make a store; the first call creates it
     * and later calls return that one.
     */
    public static synchronized LocationStore getLocationStore() {
        AppContext context = init();
        if (context.locationStore == null) {
            context.locationStore = new LocationStore(context.application);
        }
        return context.locationStore;
    }

    /**
     * Asked afresh on each call. A NameNotFoundException for the app's own package is logged and
     * becomes null, which the getters below turn into null or 0.
     */
    private static PackageInfo getPackageInfo() {
        Application app = getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
            return null;
        }
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : null;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** The lowest version a peer running this app should have: this install's own. */
    public static int getMinVersion() {
        return getVersionCode();
    }

    public static long getFirstInstallTime() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.firstInstallTime : 0;
    }

    /** When the app first ran on this device. */
    public static long getFirstStartTime() {
        return init().firstStartTime;
    }

    public static ServerApi getServerApi() {
        return ServerApi.getInstance();
    }

    public static WkServer getServer() {
        return WkServer.getInstance();
    }

    public static ClientConfig getConfig() {
        // A new object on each call, holding only the Application context.
        return new ClientConfig(getContext());
    }

    public static AppLifecycle getLifecycleMonitor() {
        return init().lifecycle;
    }

    public static AppLifecycle getProcessState() {
        return init().lifecycle;
    }

    public boolean isMainActivityRunning() {
        return lifecycle.isMainActivityRunning();
    }

    /** The app's id for this device: made once, then kept in the app's preferences. */
    public synchronized String getDhid() {
        // The first call reads the preference, and if it is absent makes a 32-character hex id
        // from a UUID with its four dashes removed and stores it. Later calls return the cached
        // field. The lock keeps concurrent first calls from making two ids.
        if (dhid == null) {
            SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            dhid = prefs.getString("dhid", null);
            if (dhid == null) {
                dhid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("dhid", dhid).apply();
            }
        }
        return dhid;
    }

    public HashMap<String, Object> getAppInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("verName", getVersion());
        info.put("verCode", getVersionCode());
        return info;
    }

    /** Notes that the mobile data link was switched on for the app's own use. */
    public void setMobileNetworkEnabled(boolean enabled) {
        mobileNetworkEnabled = enabled;
    }

    /**
     * Alias of setMobileNetworkEnabled.
     */
    public void setMobileEnabled(boolean enabled) {
        setMobileNetworkEnabled(enabled);
    }

    /** The speed test's download URL setting (system property "speed.url"; a comma list picks one). */
    public static String getSpeedUrlConfig() {
        return System.getProperty("speed.url");
    }

    public static void sendMessage(Message msg) {
        MsgApplication.getDispatcher().dispatch(msg, 0);
    }

    /**
     * A handler added through any alias below can be removed through any other, since all of them
     * end here or in removeListener.
     */
    public static void addListener(MsgHandler handler) {
        MsgApplication.getDispatcher().addListener(handler);
    }

    public static void removeListener(MsgHandler handler) {
        MsgApplication.getDispatcher().removeListener(handler);
    }

    public static void registerHandler(MsgHandler handler) {
        addListener(handler);
    }

    public static void unregisterHandler(MsgHandler handler) {
        removeListener(handler);
    }

    public static void addMessageHandler(MsgHandler handler) {
        addListener(handler);
    }

    public static void removeMessageHandler(MsgHandler handler) {
        removeListener(handler);
    }

    public static void addMsgHandler(MsgHandler handler) {
        addListener(handler);
    }

    public static void removeMsgHandler(MsgHandler handler) {
        removeListener(handler);
    }

    public static ApiHelper getApiHelper() {
        return ApiHelper.getInstance();
    }

    public static com.elbebex.core.protocol.ProtocolCipher getCipher() {
        // A new cipher on each call; callers share no cipher state.
        return new com.elbebex.core.protocol.ProtocolCipher();
    }

    /** The check of the current network's internet access (and the SSID it is for). */
    public static com.elbebex.core.wifi.AccessPointHelper getNetworkChecker() {
        return com.elbebex.core.wifi.AccessPointHelper.getInstance();
    }

    public static SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    public static AppUidHelper getUidHelper() {
        return AppUidHelper.getInstance();
    }

    public static void addHandler(MsgHandler handler) {
        addListener(handler);
    }

    public static void removeHandler(MsgHandler handler) {
        removeListener(handler);
    }
}
