/*
 * Drives one connect at a time. connect saves or updates the platform configuration, enables it,
 * starts a timeout and listens on the app's message bus until finish hands the callback its single
 * result. The callback, the target and the listener registration are shared state, and finish
 * clears them before it calls the callback. cancelPending ends any running connect with the
 * cancelled code before a new one starts. disconnect and forget act at once and report through
 * their callback without touching that state.
 */
package com.elbebex.core.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvodor.core.Callback;
import com.belvodor.log.DebugLog;
import com.belvodor.msg.MessageHandler;
import com.elbebex.core.AppContext;
import com.elbebex.core.model.WkAccessPoint;

/**
 * Joins, leaves and forgets networks through the platform's WifiManager. A connect ends with
 * run(1) when the bus reports the target network connected (128005), run(0) with code 10003 when the
 * supplicant reports an authentication error (128004), 10007 when the timeout passes, 10002 when a
 * secured network has neither a password nor a saved config, 10008 when the platform refuses the
 * network, and 10009 when cancelled.
 */
public class WkWifiManager {

    public static final int CODE_NO_PASSWORD = 10002;
    public static final int CODE_AUTH_FAILED = 10003;
    public static final int CODE_TIMEOUT = 10007;
    public static final int CODE_WIFI_FAULT = 10008;
    public static final int CODE_CANCELLED = 10009;

    /** The outcome handed to a callback as its data. */
    public static class Result extends ConnectState.Result {
        /**
         * Holds the reason code, which is also errorCode and is 0 on success and for disconnect
         * and forget, along with the configuration that was acted on.
         */
        public int code;
        public WifiConfiguration config;

        public Result(int code, WifiConfiguration config) {
            super(code);
            this.code = code;
            this.config = config;
        }
    }

    private final Context mContext;
    private final WifiManager mWifiManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a connect is running; message handling, cancelPending and
     * onTargetConnected check it so they ignore events outside a connect.
     */
    private Callback mCallback;
    private WifiConfiguration mTarget;
    private boolean mRegistered;
    /**
     * Holds the delayed result from postCallback, so that a later post or a finish can withdraw
     * it.
     */
    private Runnable mPosted;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            finish(0, "timeout", CODE_TIMEOUT);
        }
    };

    private final MessageHandler mHandler = new MessageHandler(new int[]{128004, 128005}) {
        @Override
        public void handleMessage(Message msg) {
            // Events that arrive while no connect runs, or that carry no Intent, are ignored.
            if (mCallback == null || !(msg.obj instanceof Intent)) {
                return;
            }
            Intent intent = (Intent) msg.obj;
            if (msg.what == 128005) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only the CONNECTED state for the target network counts, so an intermediate state
                // or a different network does not end the connect.
                if (info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED
                        && isTarget(info.getExtraInfo())) {
                    finish(1, "connected", 0);
                }
            } else if (msg.what == 128004) {
                int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                // Other supplicant errors are ignored, and the connect waits for success or for
                // the timeout.
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    finish(0, "authentication failed", CODE_AUTH_FAILED);
                }
            }
        }
    };

    public WkWifiManager(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public void init() {
    }

    /** Apps below Android 10 may switch WiFi and join networks themselves. */
    public static boolean canControlWifi(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    private boolean isTarget(String extraInfo) {
        if (mTarget == null) {
            return false;
        }
        String ssid = WifiConfigHelper.unquote(mTarget.SSID);
        if (extraInfo == null) {
            // When the event has no extra info, the SSID is read from the current connection
            // instead.
            String current = WifiConfigHelper.unquote(mWifiManager.getConnectionInfo().getSSID());
            return ssid.equals(current);
        }
        return ssid.equals(WifiConfigHelper.unquote(extraInfo));
    }

    /** Joins ap with pwd (none for an open or saved network). */
    public void connect(WkAccessPoint ap, String pwd, Callback callback, long timeout) {
        WifiConfiguration config = WifiConfigHelper.getConfig(mContext, ap.mSSID, ap.mSecurity);
        boolean hasPwd = pwd != null && pwd.length() > 0;
        // A secured network with no saved configuration and no password fails at once. A new
        // password, or no saved configuration, builds a fresh configuration. Otherwise the saved
        // one is reused, for example a saved PSK network with pwd null.
        if (config == null && !hasPwd && ap.mSecurity != WifiUtils.SECURITY_NONE) {
            // Any running connect is still cancelled, so its callback gets 10009 before this
            // callback gets 10002.
            cancelPending();
            if (callback != null) {
                callback.run(0, "no password", new Result(CODE_NO_PASSWORD, null));
            }
            return;
        }
        if (config == null || hasPwd) {
            config = createConfig(ap, pwd, config);
        }
        connect(config, callback, timeout);
    }

    public void connect(WifiConfiguration config, Callback callback, long timeout) {
        // This must run before mCallback is replaced, or the previous connect's callback would
        // never be called.
        cancelPending();
        mCallback = callback;
        mTarget = config;
        int id = config.networkId;
        // A networkId of -1 marks a new configuration that must be added; otherwise the existing
        // entry is updated.
        if (id == -1) {
            id = mWifiManager.addNetwork(config);
        } else {
            mWifiManager.updateNetwork(config);
        }
        if (id == -1) {
            finish(0, "add network failed", CODE_WIFI_FAULT);
            return;
        }
        // The id is written back so the configuration handed to the callback names the platform
        // entry.
        config.networkId = id;
        // The bus listener is registered once per connect, and finish removes it.
        if (!mRegistered) {
            AppContext.addListener(mHandler);
            mRegistered = true;
        }
        // The timeout runs from here, and every finish removes it, including on the enable failure
        // just below.
        mMainHandler.postDelayed(mTimeout, timeout);
        if (!mWifiManager.enableNetwork(id, true)) {
            finish(0, "enable network failed", CODE_WIFI_FAULT);
            return;
        }
        mWifiManager.reconnect();
        // If the device is already on this network and the supplicant reports COMPLETED, success
        // is reported at once rather than waiting for the bus.
        if (mWifiManager.getConnectionInfo() != null
                && mWifiManager.getConnectionInfo().getNetworkId() == id
                && mWifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
            finish(1, "connected", 0);
        }
    }

    private WifiConfiguration createConfig(WkAccessPoint ap, String pwd, WifiConfiguration old) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform takes a text SSID in quotes. Keeping the old networkId makes connect update
        // the saved entry instead of adding a second one.
        config.SSID = "\"" + ap.mSSID + "\"";
        config.networkId = old != null ? old.networkId : -1;
        switch (ap.mSecurity) {
            case WifiUtils.SECURITY_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                // Quoting makes the platform read the WEP key and the PSK below as text passwords
                // rather than hex.
                config.wepKeys[0] = "\"" + pwd + "\"";
                config.wepTxKeyIndex = 0;
                break;
            case WifiUtils.SECURITY_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + pwd + "\"";
                break;
            case WifiUtils.SECURITY_EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    private void cancelPending() {
        if (mCallback != null) {
            finish(0, "cancelled", CODE_CANCELLED);
        }
    }

    public void cancelConnect() {
        cancelPending();
    }

    /** The target was joined outside the app (the system's WiFi settings). */
    public void onTargetConnected() {
        if (mCallback != null) {
            finish(1, "connected", 0);
        }
    }

    /** Hands retCode to the running connect's callback after delay ms. */
    public void postCallback(long delay, final int retCode) {
        // A posted result replaces the timeout and any earlier post, so after delay only this
        // retCode can end the connect, unless a bus event or a cancel finishes it first.
        mMainHandler.removeCallbacks(mTimeout);
        if (mPosted != null) {
            mMainHandler.removeCallbacks(mPosted);
        }
        mPosted = new Runnable() {
            @Override
            public void run() {
                // retCode serves both as the result and as the Result's code.
                finish(retCode, "posted", retCode);
            }
        };
        mMainHandler.postDelayed(mPosted, delay);
    }

    private void finish(int retCode, String msg, int code) {
        // State is cleared and the listener removed before the callback runs, so the callback may
        // start a new connect, and any later finish for the old connect finds no callback to call.
        mMainHandler.removeCallbacks(mTimeout);
        if (mPosted != null) {
            mMainHandler.removeCallbacks(mPosted);
            mPosted = null;
        }
        Callback callback = mCallback;
        WifiConfiguration config = mTarget;
        mCallback = null;
        mTarget = null;
        if (mRegistered) {
            AppContext.removeListener(mHandler);
            mRegistered = false;
        }
        DebugLog.debug("connect result %s: %s", retCode, msg);
        if (callback != null) {
            callback.run(retCode, msg, new Result(code, config));
        }
    }

    public void disconnect(WifiConfiguration config, Callback callback) {
        // From Android 10 on, disconnect() does nothing for apps and answers false; disabling the
        // network is what leaves it there.
        boolean ok = config != null && mWifiManager.disableNetwork(config.networkId)
                && (mWifiManager.disconnect() || !canControlWifi(mContext));
        // ok needs a configuration and a successful disableNetwork, and the Result always carries
        // code 0.
        if (callback != null) {
            callback.run(ok ? 1 : 0, null, new Result(0, config));
        }
    }

    public void forget(WifiConfiguration config, Callback callback) {
        removeNetwork(config, callback);
    }

    public void removeNetwork(WifiConfiguration config, Callback callback) {
        boolean ok = config != null && mWifiManager.removeNetwork(config.networkId);
        // The configuration list is saved only when the removal succeeded.
        if (ok) {
            mWifiManager.saveConfiguration();
        }
        if (callback != null) {
            callback.run(ok ? 1 : 0, null, new Result(0, config));
        }
    }
}
