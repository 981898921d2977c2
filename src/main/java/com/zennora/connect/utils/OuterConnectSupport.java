/*
 * Keeps one shared instance that, once register() has run, listens for two application message
 * ids. When a Wi-Fi connection reaches authentication, IP assignment or connected state while the
 * process is in the foreground and the rules adapter allows it, the instance records that SSID in
 * mConnectingSsid and opens OuterConnectActivity. The other public methods serve that screen: they
 * pick a nearby cached access point, estimate a success percentage from signal strength, look up
 * the security of the live connection and send analytics events. register() must run before the
 * methods that use mContext, mWifiManager or the rules adapter. unRegister() detaches the handler
 * and clears the context, after which showOuterConnectDialog does nothing.
 */
package com.zennora.connect.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.belvodor.util.NetworkUtils;
import com.belvodor.log.DebugLog;
import com.raltarel.core.msg.MsgHandler;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.utils.ApUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.database.ApBlueKeyCache;
import com.zennora.connect.model.SSIDBlueKey;
import com.zennora.connect.ui.OuterConnectActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OuterConnectSupport {
    /**
     * Created lazily under mObjSync by getInstance, so every caller shares the same connecting
     * SSID and handler.
     */
    private static OuterConnectSupport mInstance;
    private static Object mObjSync = new Object();

    private Context mContext;
    private ActivityManager mActivityManager;
    private WifiManager mWifiManager;
    private String mConnectingSsid;
    private OuterConnectRulesAdapter mConnectRulesAdapter;

    /**
     * Signal threshold in dBm. getBestAp accepts only access points strictly above it, so -74
     * qualifies and -75 does not.
     */
    private static final int MIN_RSSI = - 75;
    /**
     * These are the message ids ScanHandler is registered for, and handleMessage switches on the
     * same two values; 128005 carries a network state change intent.
     */
    private int[] mMsgIds = new int[] {
            128002, 128005
    };

    /**
     * Non-null only between register() and unRegister(), which add it to and remove it from the
     * AppContext dispatcher.
     */
    private ScanHandler mScanHandler;

    /**
     * Locks on mObjSync so concurrent first calls still create a single instance, which then lives
     * for the whole process and survives unRegister().
     */
    public static OuterConnectSupport getInstance() {
        synchronized (mObjSync) {
            if (mInstance == null) {
                mInstance = new OuterConnectSupport();
            }
            return mInstance;
        }

    }

    public void register() {
        DebugLog.log("OUTER register support");
        mContext = AppContext.getContext();
        mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mConnectRulesAdapter = new OuterConnectRulesAdapter(mActivityManager);
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The handler gets this instance and the message ids, and it only receives messages after
        // addHandler on the next line.
        mScanHandler = new ScanHandler(mContext, this, mMsgIds, mWifiManager);
        AppContext.addHandler(mScanHandler);
        updateConfigList();
    }

    public void unRegister() {
        DebugLog.log("OUTER unRegister support");
        if (mScanHandler != null) {
            AppContext.removeHandler(mScanHandler);
            // Dropping queued messages keeps a pending state change from opening the dialog after
            // unregistering.
            mScanHandler.removeCallbacksAndMessages(null);
            mScanHandler = null;
        }
        // With the context cleared, showOuterConnectDialog does nothing until register() runs
        // again.
        mContext = null;
    }

    private void updateConfigList() {
        DebugLog.log("OUTER updating Configuration List");
    }

    /**
     * ScanHandler calls this before opening the dialog. A background process always yields false
     * without asking the rules adapter; otherwise the adapter's isAdapt decides.
     */
    private boolean support() {
        boolean support = false;
        boolean isBackground = AppContext.getProcessState().isBackground();
        if (isBackground) {
            DebugLog.log("OUTER support is false due to cur process is background");
        } else {
            support = mConnectRulesAdapter.isAdapt();
        }
        return support;
    }

    /**
     * Holds the last valid SSID for which the dialog was opened, and is null before the first such
     * event.
     */
    public String getmConnectingSsid() {
        return mConnectingSsid;
    }

    public void showOuterConnectDialog() {
        // Without a context, which is the case before register() and after unRegister(), no
        // activity is started.
        if (mContext != null) {
            OuterConnectActivity.startActivity(mContext);
            DebugLog.log("OUTER showOuteronnectDialog success");
        }
    }

    /**
     * Returns the first cached access point in range with a strong enough signal,
     * other than the one being connected.
     */
    public WkAccessPoint getBestAp() {
        ArrayList<WkAccessPoint> list = ApUtils.getAccessPoints(mContext);
        List<SSIDBlueKey> apCacheList = ApBlueKeyCache.getInstance().getApCacheMapBySrot();

        // The cache list drives the outer loop, so the order from getApCacheMapBySrot decides
        // priority, not which access point is strongest. Within that order, the first scan result
        // that isSameAp matches and that passes the checks below wins.
        for (int i = 0; i < apCacheList.size(); i++) {
            SSIDBlueKey settingData = apCacheList.get(i);
            for (int j = 0; j < list.size(); j++) {
                WkAccessPoint ap = list.get(j);
                if (settingData.isSameAp(ap)) {
                    // Example: a cached network seen at -70 dBm whose SSID differs from
                    // mConnectingSsid is returned. The same network at -80 dBm is skipped, and the
                    // search moves on.
                    if (ap.getRssi() > MIN_RSSI && !ap.mSSID.equals(mConnectingSsid)) {
                        DebugLog.log("OUTER nearby bestAp ssid  " + settingData.toString());
                        return ap;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null access point or an invalid SSID; otherwise it maps the signal
     * magnitude to a percentage.
     */
    public int getSuccPer(WkAccessPoint ap) {
        int per = -1;
        if ((ap != null && ApUtils.isValidSsid(ap.getSSID()))) {
            int rssi = Math.abs(ap.getRssi());
            if (rssi <= 0 || rssi > 75) {
                per = 99;
            } else {
                // The percentage falls off quadratically, with 75 squared over 562.5 equal to 10.
                // At -60 dBm it is 99 - 3600/562.5 = 92.6, truncated to 92, and at -75 dBm it is
                // 89. Magnitudes of 0 or above 75 take the fixed 99 branch instead.
                per = (int) (99 - (rssi * rssi) / 562.5);
            }
        }
        return per;
    }

    public boolean isCurApOpen() {
        boolean isOpen = false;
        // mConnectingSsid only gates the check. The security comes from getSecurity, which
        // inspects the live connection; 0 counts as open, and -1 (unknown) counts as not open.
        if (ApUtils.isValidSsid(mConnectingSsid)) {
            int security = getSecurity();
            isOpen = (security == 0);
        }
        return isOpen;
    }

    public boolean isCurApRisk() {
        return false;
    }

    /**
     * Returns the access point of the current Wi-Fi connection, or null.
     */
    public WkAccessPoint getCurrentConnetedAp(Context context) {
        // Returns null when Wi-Fi is disabled, when no connection info or SSID is available, or
        // when the SSID strips to an empty string.
        if (!NetworkUtils.isWifiEnabled(context)) {
            return null;
        }
        // This local variable hides the mWifiManager field and uses the caller's context, so the
        // method works even before register() has run.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return null;
        }

        String ssid = ApUtils.stripQuotes(wifiInfo.getSSID());
        if (ssid == null || ssid.length() == 0) {
            return null;
        }
        String bssid = wifiInfo.getBSSID();

        // Only SSID and BSSID are filled; signal strength and security are not taken from WifiInfo
        // here.
        WkAccessPoint curAp = new WkAccessPoint(ssid, bssid);

        return curAp;
    }

    public int getSecurity() {

        // The live connection is matched against the scan list because only scan entries carry
        // security. -1 covers no connection, an empty scan list, or no entry with both the same
        // SSID and BSSID.
        WkAccessPoint curAp = getCurrentConnetedAp(AppContext.getContext());

        ArrayList<WkAccessPoint> accessPoints = ApUtils.getAccessPoints(AppContext.getContext());
        if (curAp == null) {
            return -1;
        }
        if (accessPoints.size() == 0) {
            return -1;
        }
        for (WkAccessPoint ap : accessPoints) {
            // Both values must match exactly, so the same SSID seen through a different BSSID is
            // not used.
            if (curAp.mSSID.equals(ap.mSSID) && curAp.mBSSID.equals(ap.mBSSID)) {
                return ap.getSecurity();
            }
        }
        return -1;
    }

    public boolean isSameAp() {
        // Compares the remembered dialog SSID with the saved configuration of the current
        // connection. That configuration stores its SSID in quotes, so the quotes are stripped
        // first.
        if (ApUtils.isValidSsid(mConnectingSsid)) {
            WifiConfiguration currentConnectedConf = ApUtils.getConnectedConfig(mContext);
            if (currentConnectedConf != null && mConnectingSsid.equals(ApUtils.stripQuotes(currentConnectedConf.SSID))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the extra JSON for an analytics event. AP fields are added only for a non-null access
     * point with a valid SSID, while source and time are always attempted.
     */
    public void onEventWithApInfo(String event, WkAccessPoint wkAccessPoint) {
        String extra = "";
        JSONObject obj = new JSONObject();
        if (wkAccessPoint != null) {
            if (ApUtils.isValidSsid(ApUtils.stripQuotes(wkAccessPoint.getSSID()))) {
                try {
                    obj.put("ssid", ApUtils.stripQuotes(wkAccessPoint.getSSID()));
                    obj.put("bssid", wkAccessPoint.getBSSID());
                    obj.put("rssi", wkAccessPoint.getRssi());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            DebugLog.log("onEventWithApInfo wifiinfo is null ");
        }

        try {
            obj.put("source", "1");
            obj.put("time", System.currentTimeMillis());
            // If any put fails, extra keeps its initial value and the event is still sent.
            extra = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log("OUTER onEventWithApInfo str： " + extra + "" + event);
        AnalyticsAgent.getInstance().onEvent(event, extra);
    }

    /**
     * Declared static so it holds no implicit outer reference. The context sits behind a weak
     * reference, while the support instance is held directly.
     */
    private static class ScanHandler extends MsgHandler {
        private WeakReference<Context> reference;
        private WifiManager wifiManager;
        /**
         * Time of the last accepted 128002 message. Together with intervalTime it allows at most
         * one list update every 30 seconds.
         */
        private long lastUpdateTime;
        private static final long intervalTime = 30 * 1000;

        private OuterConnectSupport support;
        /**
         * Set when a connection starts and cleared on disconnect, block or failure; while it is
         * true, 128002 messages are ignored.
         */
        private boolean isConnecting = false;

        public ScanHandler(Context context, OuterConnectSupport support, int[] msgIds, WifiManager wifiManager) {
            super(msgIds);
            this.reference = new WeakReference<Context>(context);
            this.support = support;
            this.wifiManager = wifiManager;
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = reference.get();
            // Handling stops once the context has been collected. Messages that arrive while the
            // process is in the background are dropped entirely, including state changes, so
            // isConnecting is not updated then.
            if (context == null || support == null) {
                return;
            }
            boolean isBackground = AppContext.getProcessState().isBackground();
            if (isBackground) {
                return;
            }

            int msgId = msg.what;
            long time = 0;
            DebugLog.log("outer " + msgId);
            switch (msgId) {
                case 128002:
                    time = System.currentTimeMillis();
                    if (isConnecting) {
                        return;
                    }

                    // Example: a message 12 seconds after the last update is skipped, while one 31
                    // seconds after it passes and resets the timer.
                    if ((time - lastUpdateTime) < intervalTime) {
                        return;
                    }
                    //do not care wifi state,update list anyway
                    support.updateConfigList();
                    lastUpdateTime = System.currentTimeMillis();
                    break;
                case 128005:
                    // network state change broadcast
                    Intent intent = (Intent) msg.obj;
                    NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState detailedState = netInfo.getDetailedState();
                    // The broadcast's extra info is tried first. When it yields no valid SSID, the
                    // current WifiManager connection is used instead.
                    String ssid = ApUtils.stripQuotes(netInfo.getExtraInfo());
                    if (!ApUtils.isValidSsid(ssid)) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            ssid = ApUtils.stripQuotes(wifiInfo.getSSID());
                        }
                    }
                    DebugLog.log("OUTER STATE : " + detailedState.name() + ", ssid =" + ssid);
                    // Authentication, IP assignment and connected each call showConnectDialog, so
                    // one connection can trigger it up to three times.
                    switch (detailedState) {
                        case CONNECTING:
                            isConnecting = true;
                            break;
                        case AUTHENTICATING:
                            showConnectDialog(ssid);
                            break;
                        case DISCONNECTED:
                        case BLOCKED:
                        case FAILED:
                            isConnecting = false;
                            break;
                        case OBTAINING_IPADDR:
                            showConnectDialog(ssid);
                            break;
                        case CONNECTED:
                            showConnectDialog(ssid);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        private void showConnectDialog(String info) {
            // Holding the support lock keeps the SSID write and the dialog launch together. An
            // invalid SSID or a false support() leaves mConnectingSsid unchanged.
            synchronized (support) {
                if (ApUtils.isValidSsid(info) && (support.support())) {
                    DebugLog.log("OUTER mConnectingSsid == " + info);
                    support.mConnectingSsid = info;
                    support.showOuterConnectDialog();
                }
            }
        }
    }

}
