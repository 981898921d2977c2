/*
 * Turns app-wide messages into Wi-Fi hooks on one subclass instance built by StateNotifierFactory.
 * The constructor registers a MessageHandler with AppContext for the codes in messageCodes.
 * handleMessage decodes each message, either from an Intent in obj or from arg1 and arg2, and
 * calls the matching abstract hook. registerListener seeds the starting state by running a status
 * check and posting onWifiConnected to the main thread.
 */
package com.elbebex.notifaction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;
import com.elbebex.core.net.NetStatusChecker;
import com.elbebex.notifaction.state.StateNotifierFactory;

/**
 * WiFi组件为观察者模式所在
 */
public abstract class WifiStateNotifier {

    /**
     * Codes the handler subscribes to; this field must stay declared above messageHandler, because
     * field initializers run in source order and the handler's constructor receives this array.
     */
    private final int[] messageCodes = {
            128005,//WiFi连接详细状态变化广播
            128001,//WiFi状态变化广播
            128030,
            128100,
            128031,
            128032,
            128201
    };

    private static WifiStateNotifier instance;

    protected Application application;

    /**
     * The first call builds the instance through StateNotifierFactory under a class lock; later
     * calls return that same instance and ignore their application argument.
     */
    public static WifiStateNotifier getInstance(Application application) {
        if (null == instance) {
            synchronized (WifiStateNotifier.class) {
                if (null == instance) {
                    instance = StateNotifierFactory.create(application);
                }
            }
        }
        return instance;
    }


    /**
     * Field initializers have already built messageHandler before this body runs, so the listener
     * registered here is non-null.
     */
    protected WifiStateNotifier(Application application) {
        DebugLog.debugFormat("new instance", new Object[0]);
        this.application = application;
        //注册消息监听
        AppContext.addListener(messageHandler);
    }

    private MessageHandler messageHandler = new MessageHandler(messageCodes) {
        @Override
        public final void handleMessage(Message msg) {
            int currentWhat = msg.what;
            DebugLog.debug("handle what:" + currentWhat);
            if (currentWhat == 128005) {
                Intent intent = (Intent) msg.obj;
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.DetailedState state = info.getDetailedState();
                onDetailedStateChanged(state);
            } else if (currentWhat == 128001) {
                Intent intent = (Intent) msg.obj;
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN);
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                WifiInfo.getDetailedStateOf(state);
                onWifiStateChanged(wifiState);
            } else if (currentWhat == 128030) {
                // The status in arg1 picks one hook: online gives onWifiConnected, limited gives
                // onWifiChanged, anything else gives onWifiDisconnected, and each fires only while
                // Wi-Fi is still reported connected.
                int status = msg.arg1;
                if (NetStatusChecker.isOnline(status)) {
                    if (isWifiConnected(AppContext.getContext())) {
                        onWifiConnected();
                    }
                } else if (NetStatusChecker.isLimited(status)) {
                    if (isWifiConnected(AppContext.getContext())) {
                        onWifiChanged();
                    }
                } else if (isWifiConnected(AppContext.getContext())) {
                    onWifiDisconnected();
                }
            } else if (currentWhat == 128100) {
                int oldStatus = msg.arg1;
                int newStatus = msg.arg2;
                // Fires onWifiConnected only when the old status is 1, the new status is online
                // and Wi-Fi is connected; arg1 2 with the same arg2 would not fire.
                if (oldStatus == 1 && NetStatusChecker.isOnline(newStatus)
                        && isWifiConnected(AppContext.getContext())) {
                    onWifiConnected();
                }
            } else if (currentWhat == 128031) {
                onWifiScanned();
            } else if (currentWhat == 128032) {
                onWifiUnavailable();
            } else if (currentWhat == 128201) {
                onWifiReset();
                onWifiScanned();
            }
        }
    };

    protected abstract void onWifiStateChanged(int wifiState);

    protected abstract void onDetailedStateChanged(NetworkInfo.DetailedState detailedState);

    public abstract void onWifiConnected();

    /**
     * Default does nothing; only the limited-status branch for 128030 calls it, so a subclass
     * overrides it to react.
     */
    public void onWifiChanged() {
    }

    public abstract void onWifiDisconnected();

    protected abstract void onWifiReset();

    public abstract void onWifiScanned();

    public abstract void onWifiUnavailable();

    /**
     * 注册任务,初始化状态
     */
    public final void registerListener() {
        // Does nothing unless Wi-Fi is connected at call time.
        if (isWifiConnected(application)) {
            // Bound to the main looper, so onWifiConnected runs on the main thread whichever
            // thread delivers the callback.
            final Handler handler = new Handler(Looper.getMainLooper());
            NetStatusChecker.getInstance().checkStatus(new Callback() {
                @Override
                public final void run(int resultCode, String message, Object data) {
                    // data is unboxed as an Integer status, so the checker must pass a non-null
                    // Integer.
                    int oldStatus = (Integer) data;
                    if (NetStatusChecker.isOnline(oldStatus)) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                onWifiConnected();
                            }
                        });
                    }
                }
            });
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network entry only; a null entry counts as not connected.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }
}
