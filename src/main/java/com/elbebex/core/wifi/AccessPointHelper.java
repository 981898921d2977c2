package com.elbebex.core.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvodor.core.Callback;
import com.elbebex.core.AppContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks whether the current network reaches the internet. It probes the URL of the setting
 * "netcheck.url" (system property): an answer 204 is online, any other answer means a portal asks
 * for a login, no answer (or no URL set) is offline. It posts 128035 when a check starts and 128030
 * with the status in arg1 when it ends, and keeps the SSID the check is for. Online, it tells the app
 * (InternetReceiver) with the broadcast wifi.intent.action.INTERNET_ACCESS_ENABLED.
 */
public class AccessPointHelper {

    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_NEED_AUTH = 256;

    private static AccessPointHelper sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mActive;
    private volatile String mSsid;
    private volatile int mStatus = STATUS_OFFLINE;

    public static synchronized AccessPointHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AccessPointHelper();
        }
        return sInstance;
    }

    public static boolean isOnline(int status) {
        return status == STATUS_ONLINE;
    }

    public static boolean isNeedAuth(int status) {
        return status == STATUS_NEED_AUTH;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public String getSsid() {
        return mSsid;
    }

    /** True while a check runs. */
    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public int getStatus() {
        return mStatus;
    }

    public static String getProbeUrl() {
        return System.getProperty("netcheck.url");
    }

    public void checkNetwork(final Callback callback) {
        mActive = true;
        send(128035, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = probe(getProbeUrl());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus = status;
                        mActive = false;
                        send(128030, status);
                        if (isOnline(status)) {
                            android.content.Context context = AppContext.getContext();
                            context.sendBroadcast(new android.content.Intent("wifi.intent.action.INTERNET_ACCESS_ENABLED")
                                    .setPackage(context.getPackageName()));
                        }
                        if (callback != null) {
                            callback.run(1, null, status);
                        }
                    }
                });
            }
        }, "netcheck").start();
    }

    static int probe(String url) {
        if (url == null || url.length() == 0) {
            return STATUS_OFFLINE;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            return conn.getResponseCode() == 204 ? STATUS_ONLINE : STATUS_NEED_AUTH;
        } catch (IOException e) {
            return STATUS_OFFLINE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void send(int what, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        AppContext.sendMessage(msg);
    }

    /** True when the access point is joined but a portal holds the internet back. */
    public static boolean isConnected(int status) {
        return status == STATUS_NEED_AUTH;
    }

    /** False when the last check found no internet or a portal. */
    public static boolean isStatusOk(int status) {
        return status == STATUS_ONLINE;
    }

    /** The Wi-Fi network the device is on, or null. */
    public static com.elbebex.core.model.WkAccessPoint getCurrentAp(android.content.Context context) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
            return null;
        }
        return new com.elbebex.core.model.WkAccessPoint(info.getSSID().replace("\"", ""), info.getBSSID());
    }

    /** The last check's status for this access point; one never checked counts as online. */
    public int getStatus(com.elbebex.core.model.WkAccessPoint ap) {
        if (ap == null || mSsid == null || !mSsid.equals(ap.getSSID())) {
            return STATUS_ONLINE;
        }
        return mStatus;
    }
}
