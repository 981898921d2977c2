/*
 * Runs one automatic Wi-Fi connection to an access point, first with a password response cached
 * under its SSID and then with one queried from a server. The public connect parses the optional
 * extInfo JSON into a fresh AutoConnectReport and tries the cached response. Each connect attempt
 * is posted through mHandler, and mTryCount allows each password source two tries before the flow
 * moves on. Before a server query the code makes sure a network route exists: with none it checks
 * airplane mode and SIM and offers to enable mobile data, and on Wi-Fi without internet it
 * disconnects Wi-Fi first. The caller's callback gets progress codes with retcode 3 and a final
 * result with 1 or 0, while cancel sets a flag that each callback field checks before acting.
 */
package com.zennora.connect.plugin.magickey.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import belvodor.app.BelvodorActivity;
import belvodor.app.BelvodorAlertDialog;
import belvodor.widget.BLCheckBox;

import com.belvodor.android.ActivityHelper;
import com.belvodor.util.NetworkUtils;
import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.core.Callback;
import com.belvodor.material.MaterialProgressDialog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.LanternConfig;
import com.elbebex.core.MobileDataSettings;
import com.elbebex.core.TelephonyUtils;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.NetStatConf;
import com.elbebex.core.network.InternetChecker;
import com.elbebex.core.wifi.WkWifiManager;
import com.elbebex.core.wifi.WkWifiManager.Result;
import com.elbebex.core.wifi.WifiUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.plugin.magickey.R;
import com.zennora.connect.plugin.magickey.database.ApPwdCache;
import com.zennora.connect.plugin.magickey.model.AccessPointPwd;
import com.zennora.connect.plugin.magickey.model.AccessPointPwdResponse;
import com.zennora.connect.plugin.magickey.report.AutoConnectReport;
import com.zennora.connect.plugin.magickey.report.TraceConnectReport;
import com.zennora.connect.plugin.magickey.report.TraceConnectUploadTask;
import com.zennora.connect.manager.OfflineReportManager;
import com.zennora.connect.task.DisconnectWifiTask;
import com.zennora.connect.task.EnableMobileNetworkTask;
import com.zennora.connect.plugin.magickey.task.QueryApPwdTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoConnectManager implements IConnectManager {

    /**
     * Handler message codes: 1 and 2 start an attempt with the current mQueryPwdResponse from the
     * local cache or the server, and 3 uploads the report.
     */
    private static final int MSG_CONNECT_LOCAL_PWD = 1;
    private static final int MSG_CONNECT_NETWORK_PWD = 2;
    private static final int MSG_UPLOAD_REPORT = 3;


    private Context mContext;
    private WkWifiManager mWkWifiManager;
    private ResultCallback mCallback;
    private WkAccessPoint mAccessPoint;
    /**
     * Attempts made with the current password source. It is reset to 0 by connect and again when
     * the flow falls back from the cache to a server query, so each source gets at most two tries.
     */
    private int mTryCount = 0;

    /**
     * The password response being tried, either the cached one or the latest server reply.
     * Retries, cache recording, trace reports, needDeepUnlock and getQid all read it.
     */
    private AccessPointPwdResponse mQueryPwdResponse;
    /**
     * Built fresh by each public connect call; every step stamps times and statuses on it until
     * reportFinalConnRet schedules the upload.
     */
    private AutoConnectReport mReport;
    private MaterialProgressDialog mProgressDialog;

    /**
     * mApRefId and mCcId come from extInfo and are passed to every QueryApPwdTask started for this
     * run.
     */
    private String mApRefId;
    private String mCcId;
    /**
     * qid from extInfo, used as the from argument of each server query.
     */
    private String mQueryKeyQid;

    /**
     * Set by cancel and cleared by connect; callbacks that fire after a cancel return early, so
     * the caller does not get a second final result.
     */
    private boolean mCanceled;


    /**
     * One WkWifiManager is created and initialized per manager and used for every connect attempt.
     */
    public AutoConnectManager(Context context) {
        mContext = context;
        mWkWifiManager = new WkWifiManager(mContext);
        mWkWifiManager.init();
    }

    /**
     * Increments mTryCount first, so it is 1 or 2 when the time stamp is chosen and later when
     * reportMiddleConnRet picks its slot. The outcome goes to mConnectLocalCallback or
     * mConnectNetCallback, which may post the next attempt back here through mHandler.
     */
    private void tryConnect(AccessPointPwdResponse response, boolean local) {
        mTryCount++;
        if (mTryCount == 1) {
            if (local) {
                mReport.mConnLocal1Time = System.currentTimeMillis();
            } else {
                mReport.mConnNet1Time = System.currentTimeMillis();
            }
        } else if (mTryCount == 2) {
            if (local) {
                mReport.mConnLocal2Time = System.currentTimeMillis();
            } else {
                mReport.mConnNet2Time = System.currentTimeMillis();
            }
        }

        // Every attempt uses the first password of the response, so both tries of one source send
        // the same password. The 20000 ms argument is the timeout passed to connect.
        AccessPointPwd pwd = response.getPwd(0);
        if (local) {
            mWkWifiManager.connect(mAccessPoint, pwd.mPwd, mConnectLocalCallback, 20000L);
        } else {
            mWkWifiManager.connect(mAccessPoint, pwd.mPwd, mConnectNetCallback, 20000L);
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * manager, so attempts and report uploads run there and not inside the WkWifiManager callback
     * that scheduled them.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_CONNECT_LOCAL_PWD){
                tryConnect(mQueryPwdResponse, true);
            }else if(msg.what == MSG_CONNECT_NETWORK_PWD){
                tryConnect(mQueryPwdResponse, false);
            }else if(msg.what == MSG_UPLOAD_REPORT){
                // Sends the whole report as a JSON array. reportFinalConnRet schedules this
                // message with a 2000 ms delay.
                AnalyticsAgent.getInstance().onEvent("005015",mReport.toJSONArray());
            }
        }
    };

    /**
     * Handles an attempt with a server-supplied password. On success it records connect history,
     * runs the DeletePwdManager cleanup and caches the response under the SSID, so the next
     * connect to that SSID starts locally. The first failure posts a second try and returns
     * without telling the caller. The second failure reports the final result and removes the
     * saved network.
     */
    private Callback mConnectNetCallback = new Callback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            if(mCanceled){
                return;
            }

            reportMiddleConnRet(false,retcode,reason,obj);
            if (retcode == 1) {
                reportFinalConnRet( retcode, reason, obj);
                DeletePwdManager.getInstance(mContext).addConnectHistory(mAccessPoint);
                DeletePwdManager.getInstance(mContext).deleteWifiConfigurationByConnectB();
                recordLocalPwd(mAccessPoint, mQueryPwdResponse);
            } else if (retcode == 0) {
                if (mTryCount < 2) {
                    mHandler.sendEmptyMessage(MSG_CONNECT_NETWORK_PWD);
                    return;
                }else{
                    reportFinalConnRet( retcode, reason, obj);
                    forgetAp( retcode, reason, obj);
                }
            }
            // Reached on success, on the final failure and on any other retcode; the caller sees
            // retcode, reason and obj unchanged.
            mCallback.run( retcode, reason, obj);
        }
    };

    /**
     * Removes the saved network only for a failure that carries a Result, using that result's
     * configuration.
     */
    public void forgetAp(int retcode,String reason,Object obj){
        if(retcode==0&&obj instanceof Result){
            WifiConfiguration config = ((Result) obj).config;
            new  WkWifiManager(mContext).removeNetwork(config, null);
        }
    }

    /**
     * Success is handled as on the network path. A failure on the first try is retried. After the
     * second failure the saved network is removed, the cached response is dropped and the flow
     * moves to a server query without notifying the caller; that query produces the final result.
     */
    private Callback mConnectLocalCallback = new Callback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            if(mCanceled){
                return;
            }

            reportMiddleConnRet(true,retcode,reason,obj);

            if (retcode == 1) {
                reportFinalConnRet(retcode, reason, obj);
                DeletePwdManager.getInstance(mContext).addConnectHistory(mAccessPoint);
                DeletePwdManager.getInstance(mContext).deleteWifiConfigurationByConnectB();
                recordLocalPwd(mAccessPoint, mQueryPwdResponse);
            } else if (retcode == 0) {
                if (mTryCount < 2) {
                    mHandler.sendEmptyMessage(MSG_CONNECT_LOCAL_PWD);
                    return;
                }else{
                    forgetAp( retcode, reason, obj);
                }
                // Runs only after the second failed try, because the first failure returns above.
                // Resetting mTryCount gives the server password two tries of its own: two local
                // failures leave the count at 2, the reset sets 0, and the network attempts then
                // make it 1 and 2.
                removeLocalPwd(mAccessPoint);
                mTryCount = 0;
                tryGetNetPwd(mAccessPoint);
                return;

            }
            mCallback.run( retcode, reason, obj);
        }
    };

    /**
     * Runs after Wi-Fi was found connected without internet. If the disconnect succeeds, the
     * report marks the fix with model "w" and the password query starts. If it fails, the flow
     * ends with code 10107 and reason "WIFI_NO_INTERNET_ACCESS".
     */
    private ResultCallback mDisconnectWifiNetworkCallback = new ResultCallback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            DebugLog.d("DisconenctWifiNetwork retcode:%s,retmsg:%s,data:%s", retcode, reason, obj);
            if(mCanceled){
                return;
            }

            if (retcode == 1) {
                mReport.mFixNetTime = System.currentTimeMillis();
                mReport.mFixNetStatus = true;
                mReport.mFixNetModel = "w";

                asyncQueryPwd(mAccessPoint, mGetNetPwdCallback);

            } else {
                mReport.mFixNetTime = System.currentTimeMillis();
                mReport.mFixNetStatus = false;
                mReport.mFixNetModel = "w";

                Result response = genterateResponse( 10107);
                reportFinalConnRet(0,"WIFI_NO_INTERNET_ACCESS",response);
                mCallback.run( 0, "WIFI_NO_INTERNET_ACCESS",response);

            }

        }
    };

    /**
     * Receives the outcome of EnableMobileNetworkTask and of both dialogs. The progress dialog is
     * dismissed before the cancel check so it never stays on screen after a cancel. On success the
     * mobile-enabled flag is set in AppContext and the query starts.
     */
    private ResultCallback mEnableMobileNetworkCallback = new ResultCallback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            dismissProgessDialog();

            if(mCanceled){
                return;
            }

            if (retcode == 1) {

                mReport.mFixNetTime = System.currentTimeMillis();
                mReport.mFixNetStatus = true;
                mReport.mFixNetModel = "g";

                AppContext.getInstance().setMobileEnabled(true);
                asyncQueryPwd(mAccessPoint, mGetNetPwdCallback);

            } else {
                mReport.mFixNetTime = System.currentTimeMillis();
                mReport.mFixNetStatus = false;
                mReport.mFixNetModel = "g";

                // The dialogs pass an Integer code as obj, so declining the require dialog ends
                // with a Result carrying 10100. A failure that gives no Integer ends with 10101.
                int code = 10101;
                if (obj != null && obj instanceof Integer) {
                    code = (Integer) obj;
                }
                Result response = genterateResponse(code);
                reportFinalConnRet(0,"ENABLE_MOBILE_FAILED",response);
                mCallback.run( 0, "ENABLE_MOBILE_FAILED",response);

            }

        }
    };

    /**
     * Only an Integer obj is acted on. A value of 1 means the Wi-Fi has internet and the query
     * starts. Any other integer disconnects Wi-Fi on the thread pool, and
     * mDisconnectWifiNetworkCallback continues. A non-Integer obj is ignored.
     */
    private ResultCallback mCheckInternetCallback = new ResultCallback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            DebugLog.d("CheckInternet retcode:%s,retmsg:%s,data:%s", retcode, reason, obj);
            if(mCanceled){
                return;
            }

            if (obj instanceof Integer) {
                boolean hasInternet = ((Integer) obj == 1);
                if (hasInternet) {
                    mReport.mCheckNetTime = System.currentTimeMillis();
                    mReport.mCheckNetStatus = true;
                    mReport.mCheckNetModel = "w";
                    asyncQueryPwd(mAccessPoint, mGetNetPwdCallback);
                } else {
                    mReport.mCheckNetTime = System.currentTimeMillis();
                    mReport.mCheckNetStatus = false;
                    mReport.mCheckNetModel = "w";
                    new DisconnectWifiTask( mDisconnectWifiNetworkCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    };


    /**
     * Receives the server query result. It first stamps the return time, the cell signal and type
     * when mobile is connected, and the AB-test status. A response with a password sends progress
     * 30016 and posts a network attempt. A response without one ends with 10102 when isSeverLimit
     * is true, otherwise 10002, and passes the server message on as the reason. Any other obj
     * counts as a network failure, 10103.
     */
    private ResultCallback mGetNetPwdCallback = new ResultCallback() {
        @Override
        public void run(int retcode, String reason, Object obj) {
            DebugLog.i("retcode:%s retmsg:%s data:%s", retcode, reason, obj);
            if(mCanceled){
                return;
            }

            mReport.mRetTime = System.currentTimeMillis();

            if (NetworkUtils.isMobileConnected(mContext)) {
                mReport.mCellSignalLevel = TelephonyUtils.getCellSignalLevel(mContext);
                mReport.mCellType = TelephonyUtils.getCellType(mContext);
            }

            mReport.mApHostApplyStatus = ABTestingConf.getApHostApplyStatus();

            if (obj != null && obj instanceof AccessPointPwdResponse) {
                mQueryPwdResponse = (AccessPointPwdResponse) obj;

                // Server IP, host timings and error reasons from the response analytics are copied
                // before branching, so both server-reply outcomes carry them.
                mReport.mServerIp = mQueryPwdResponse.mAnalyticsData.ip;
                mReport.mHostTimeList = mQueryPwdResponse.mAnalyticsData.hostTimeList;
                mReport.mErrorReasonList = mQueryPwdResponse.mAnalyticsData.errorReasonList;
                if (mQueryPwdResponse.isSuccess() && mQueryPwdResponse.hasPwd()) {
                    mCallback.run(3, null, genterateProcessResponse( 30016, null));

                    mReport.mRetStatus = "S";
                    mReport.mRetHasKey = true;
                    mReport.mRetQid = mQueryPwdResponse.mQid;
                    mReport.mRetSysTime = mQueryPwdResponse.mSysTime;

                    // mQueryPwdResponse now holds this reply, and mTryCount is 0 because connect
                    // or the local fallback reset it, so this starts the first network try.
                    mHandler.sendEmptyMessage(MSG_CONNECT_NETWORK_PWD);
                } else {

                    mReport.mRetStatus = "S";
                    mReport.mRetHasKey = false;
                    mReport.mRetReason = mQueryPwdResponse.getRetmsg();
                    mReport.mRetQid = mQueryPwdResponse.mQid;
                    mReport.mRetSysTime = mQueryPwdResponse.mSysTime;

                    Result response = null;
                    if(mQueryPwdResponse.isSeverLimit()){
                        response = genterateResponse( 10102);
                    }else{
                        response = genterateResponse( 10002);
                    }

                    reportFinalConnRet(0,mQueryPwdResponse.getRetmsg(),response);
                    mCallback.run( 0, mQueryPwdResponse.getRetmsg(), response);
                }

                if (NetworkUtils.isMobileConnected(mContext)) {
                    AnalyticsAgent.getInstance().onEvent("mobile_status", mReport.mEventId);
                }

                // Ping events with the "_gen" suffix are sent only when the server replied and the
                // config enables them. The failure branch below always sends the unsuffixed
                // events.
                if (NetStatConf.isPingReportEnabled()) {
                    AnalyticsAgent.getInstance().onEvent("con_auto_ping_tcp_gen", mReport.mEventId);
                    AnalyticsAgent.getInstance().onEvent("con_auto_ping_http_gen", mReport.mEventId);
                }
            } else {
                // A failed query may still deliver just its analytics object; its server IP,
                // timings and error reasons are kept in the report.
                if (obj != null && obj instanceof AccessPointPwdResponse.QueryApPwdAnalytics) {
                    AccessPointPwdResponse.QueryApPwdAnalytics analytics = (AccessPointPwdResponse.QueryApPwdAnalytics) obj;
                    mReport.mServerIp = analytics.ip;
                    mReport.mHostTimeList = analytics.hostTimeList;
                    mReport.mErrorReasonList = analytics.errorReasonList;
                }

                mReport.mRetStatus = "F";
                mReport.mRetHasKey = false;
                mReport.mRetReason = "Network Exception";

                Result response = genterateResponse(10103);
                reportFinalConnRet(0,"GET_PWD_FAILED",response);

                AnalyticsAgent.getInstance().onEvent("con_auto_ping_tcp", mReport.mEventId);
                AnalyticsAgent.getInstance().onEvent("con_auto_ping_http", mReport.mEventId);

                mCallback.run( 0, "GET_PWD_FAILED",response);
            }
        }
    };

    /**
     * Keyed only by SSID, so access points sharing an SSID share one cached response.
     */
    private static AccessPointPwdResponse getLocalPwd(WkAccessPoint ap) {
        return ApPwdCache.getInstance().get(ap.mSSID);
    }

    private static void recordLocalPwd(WkAccessPoint ap, AccessPointPwdResponse response) {
        ApPwdCache.getInstance().put(ap.mSSID, response);
    }

    private static void removeLocalPwd(WkAccessPoint ap) {
        ApPwdCache.getInstance().remove(ap.mSSID);
    }

    /**
     * extInfo is optional JSON whose keys cacheTime, hasKey, qid, pos, apRefId and ccId each keep
     * their defaults when absent. For example {"hasKey":true,"qid":"abc"} sets mReport.mHasKey to
     * true and mQueryKeyQid to "abc". A parse error is logged, and fields read before it keep
     * their values.
     */
    @Override
    public void connect(WkAccessPoint ap, String extInfo, ResultCallback callback) {

        long cacheTime = 0;
        boolean hasKey = false;
        String qid = null;
        String apPos = null;
        String apRefId = null;
        String ccId = null;
        if (extInfo != null && extInfo.length() > 0) {
            JSONObject extInfoObj = null;
            try {
                extInfoObj = new JSONObject(extInfo);
                if (extInfoObj.has("cacheTime")) {
                    cacheTime = extInfoObj.getLong("cacheTime");
                }

                if (extInfoObj.has("hasKey")) {
                    hasKey = extInfoObj.getBoolean("hasKey");
                }

                if (extInfoObj.has("qid")) {
                    qid = extInfoObj.getString("qid");
                }

                if (extInfoObj.has("pos")) {
                    apPos = extInfoObj.getString("pos");
                }

                if (extInfoObj.has("apRefId")) {
                    apRefId = extInfoObj.getString("apRefId");
                }

                if (extInfoObj.has("ccId")) {
                    ccId = extInfoObj.getString("ccId");
                }
            } catch (JSONException e) {
                DebugLog.e(e);
            }
        }

        mQueryKeyQid = qid;
        mReport = new AutoConnectReport();
        mReport.mHasKey = hasKey;
        mReport.mCacheTime = cacheTime;
        mReport.mApPos = apPos;

        mApRefId = apRefId;
        mCcId = ccId;

        connect(ap, mReport, callback);
    }

    /**
     * Resets mTryCount and mCanceled before any callback, so state from an earlier run or a cancel
     * does not leak in. The report passed here is the same object as mReport, which later steps
     * write to.
     */
    private void connect(WkAccessPoint ap, AutoConnectReport report, ResultCallback callback) {
        mAccessPoint = ap;
        mCallback = callback;
        mTryCount = 0;
        mCanceled = false;

        // Progress codes go out with retcode 3 and a WifiProcessResponse whose access point is
        // null: 30012, 30013, then 30014 only when a cached response exists.
        mCallback.run( 3, null, genterateProcessResponse( 30012, null));

        report.mSSID = ap.mSSID;
        report.mBSSID = ap.mBSSID;
        report.mRSSI = ap.mRSSI;

        mCallback.run( 3, null, genterateProcessResponse( 30013, null));
        AccessPointPwdResponse response = getLocalPwd(ap);
        if (response != null) {
            mCallback.run( 3, null, genterateProcessResponse( 30014, null));

            mQueryPwdResponse = response;
            report.mHasLocal = true;
            mHandler.sendEmptyMessage(MSG_CONNECT_LOCAL_PWD);
        } else {
            tryGetNetPwd(ap);
        }

    }

    /**
     * Finds a route for the password query. Without any connection it fails on airplane mode
     * (10106) or a missing SIM (10105). Otherwise, on Lollipop and later, it shows the
     * manual-settings dialog. Earlier versions enable mobile data directly when the saved
     * auto-enable setting allows, and ask otherwise.
     */
    private void tryGetNetPwd(WkAccessPoint ap) {
        mCallback.run( 3, null, genterateProcessResponse( 30015, null));

        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(mContext);
        if (!isNetworkConnected) {
            mReport.mCheckNetTime = System.currentTimeMillis();
            mReport.mCheckNetStatus = false;
            mReport.mCheckNetModel = "";
            if (NetworkUtils.isAirplaneModeOn(mContext)) {
                mCallback.run( 0, "ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON", genterateResponse( 10106));
            } else if (!NetworkUtils.hasSim(mContext)) {
                mCallback.run( 0, "ENABLE_MOBILE_FAILED_NO_SIM", genterateResponse( 10105));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    showManuallyEnableMobileConnectionDialog(mEnableMobileNetworkCallback);
                } else {
                    if (MobileDataSettings.isAutoEnableMobile(mContext)) {
                        new EnableMobileNetworkTask(mEnableMobileNetworkCallback).execute();
                    } else {
                        showRequireEnableMobileConnectionDialog(mEnableMobileNetworkCallback);
                    }
                }
            }
        } else {
            // A connection that is not Wi-Fi is recorded as a working network with model "g", and
            // the query starts at once. On Wi-Fi, internet access is checked first.
            boolean isWifiConnected = NetworkUtils.isWifiConnected(mContext);
            if (isWifiConnected) {
                InternetChecker.getInstance().checkInternet(mCheckInternetCallback);
            } else {
                mReport.mCheckNetTime = System.currentTimeMillis();
                mReport.mCheckNetStatus = true;
                mReport.mCheckNetModel = "g";
                asyncQueryPwd(ap, mGetNetPwdCallback);
            }
        }
    }

    /**
     * Adds the nearby access point list, then hands off to the overloads. The chain ends in a
     * QueryApPwdTask on the thread pool carrying mQueryKeyQid, mApRefId and mCcId from the latest
     * connect.
     */
    public void asyncQueryPwd(WkAccessPoint ap, ResultCallback callback) {
        ArrayList<WkAccessPoint> apList = WifiUtils.getNearbyApList(mContext, ap);
        asyncQueryPwd(ap, apList, callback);
    }

    public void asyncQueryPwd(WkAccessPoint ap, ArrayList<WkAccessPoint> neighbours, ResultCallback callback) {
        asyncQueryPwd(mQueryKeyQid, ap, neighbours, callback);
    }

    public void asyncQueryPwd(String from, WkAccessPoint ap, ArrayList<WkAccessPoint> neighbours,
                              ResultCallback callback) {
        new QueryApPwdTask(from, ap, neighbours, mApRefId, mCcId, callback).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * If the host activity is already destroyed, the callback gets 10100 and nothing is shown.
     * Otherwise progress 30011 is sent before the dialog. Every outcome reports failure code
     * 10104; Yes also opens the data roaming settings screen.
     */
    public void showManuallyEnableMobileConnectionDialog(final ResultCallback callback) {
        if (mContext instanceof BelvodorActivity && ((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.w("Activity is not running");
            callback.run( 0, null, 10100);
        } else {
            mCallback.run( 3, null, genterateProcessResponse( 30011, null));

            BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
            builder.setTitle(R.string.dialog_manually_enable_mobile_connection_title);
            builder.setMessage(R.string.dialog_manually_enable_mobile_connection_message);
            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    AnalyticsAgent.getInstance().onEvent("enable_mobile_settings");
                    ActivityHelper.safeStartActivity(mContext,
                            new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    callback.run( 0, null, 10104);
                }
            });
            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    callback.run( 0, null, 10104);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.run( 0, null, 10104);
                }
            });

            // An activity context shows the dialog normally. Any other context needs the
            // TYPE_SYSTEM_ERROR window type to appear, which is applied only below Android M; on M
            // and later nothing is shown then.
            if (mContext instanceof BelvodorActivity) {
                builder.create().show();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                dialog.show();
            }
        }
    }

    /**
     * Sends progress 30010 and asks whether to turn on mobile data, with the checkbox preset from
     * the auto-enable setting. Yes saves the checkbox as that setting, so a checked box lets later
     * pre-Lollipop runs enable data without this dialog. It then shows the progress dialog and
     * runs EnableMobileNetworkTask. No or cancel report 10100.
     */
    public void showRequireEnableMobileConnectionDialog(final ResultCallback callback) {
        if (mContext instanceof BelvodorActivity && ((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.w("Activity is not running");
            callback.run( 0, null, 10100);
        } else {
            mCallback.run( 3, null, genterateProcessResponse( 30010, null));

            BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
            builder.setTitle(R.string.dialog_whether_open_mobile_conn_title);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.mobile_network_auto_enable_confirm, null);
            builder.setView(view);
            final BLCheckBox cb = (BLCheckBox) view.findViewById(R.id.confirm_checkbox);
            cb.setChecked(MobileDataSettings.isAutoEnableMobile(mContext));
            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (cb.isChecked()) {
                        AnalyticsAgent.getInstance().onEvent("oncheck");
                    }
                    MobileDataSettings.setAutoEnableMobile(mContext, cb.isChecked());
                    showProgessDialog();
                    new EnableMobileNetworkTask(callback).execute();
                }
            });
            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    callback.run( 0, null, 10100);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.run( 0, null, 10100);
                }
            });

            if (mContext instanceof BelvodorActivity) {
                builder.create().show();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
                dialog.show();
            }
        }
    }

    /**
     * Needs a prior connect, since it uses mAccessPoint, mReport and mCallback. The flag is set
     * first so later callbacks stop. The final failure carries code 10009 and the Wi-Fi
     * configuration found for the access point, which forgetAp then removes.
     */
    @Override
    public void cancel() {
        mCanceled = true;
        Result response = genterateResponse( 10009, WifiUtils.getWifiConfiguration(mContext,mAccessPoint));
        reportFinalConnRet( 0, "CANCELED", response);
        forgetAp(0, "CANCELED", response);
        mCallback.run( 0, "CANCELED", response);
    }

    /**
     * Nulling the field makes the next showProgessDialog build a new dialog.
     */
    private void dismissProgessDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.hide();
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Reuses an existing dialog. It cannot be closed by touch or back, so it stays until
     * mEnableMobileNetworkCallback dismisses it.
     */
    private void showProgessDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = new MaterialProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getString(R.string.mobile_network_auto_enable_ing));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Sends a trace only when a response with a password exists. The IDs come from its first
     * password, the one tryConnect used. On failure the error code is the Result code, or
     * "10000" when obj is not one.
     */
    @Override
    public void reportTranceConn(int retcode, String reason, Object obj) {
        if (retcode == 1 &&  mQueryPwdResponse != null &&  mQueryPwdResponse.hasPwd()) {
            TraceConnectReport item = new TraceConnectReport();
            item.mErrorCode = "0";
            item.mSSID = mAccessPoint.mSSID;
            item.mBSSID = mAccessPoint.mBSSID;
            item.mQid = mQueryPwdResponse.mQid;
            item.mApId = mQueryPwdResponse.getPwd(0).mApId;
            item.mPwdId = mQueryPwdResponse.getPwd(0).mPwdId;
            // Nearby access points and the cell LAC and CID are read when the trace is reported,
            // not when the connection was made.
            item.mNearbyApList = WifiUtils.getNearbyApList(mContext, mAccessPoint);
            item.mLac = TelephonyUtils.getLac(mContext);
            item.mCid = TelephonyUtils.getCid(mContext);
            item.mCcId = mQueryPwdResponse.getPwd(0).mCcId;

            OfflineReportManager.getInstance().execute(new TraceConnectUploadTask( item));
        } else if (retcode == 0 &&  mQueryPwdResponse != null &&  mQueryPwdResponse.hasPwd()) {
            TraceConnectReport item = new TraceConnectReport();
            item.mErrorCode = "10000";
            if(obj instanceof Result){
                item.mErrorCode = ((Result) obj).code + "";
            }
            item.mErrorMsg = reason;
            item.mSSID = mAccessPoint.mSSID;
            item.mBSSID = mAccessPoint.mBSSID;
            item.mQid = mQueryPwdResponse.mQid;
            item.mApId = mQueryPwdResponse.getPwd(0).mApId;
            item.mPwdId = mQueryPwdResponse.getPwd(0).mPwdId;
            item.mNearbyApList = WifiUtils.getNearbyApList(mContext, mAccessPoint);
            item.mLac = TelephonyUtils.getLac(mContext);
            item.mCid = TelephonyUtils.getCid(mContext);
            item.mCcId = mQueryPwdResponse.getPwd(0).mCcId;

            OfflineReportManager.getInstance().execute(new TraceConnectUploadTask( item));
        }
    }

    /**
     * Writes one attempt's outcome into the slot chosen by the source and by mTryCount, which
     * tryConnect has already incremented. A failure stores the Result code as a string when obj is
     * a Result: a second network try failing with code c sets mConnNet2Success to false and
     * mConnNet2RetReason to c. Other retcodes leave the report unchanged.
     */
    private void reportMiddleConnRet(boolean local,int retcode,String reason,Object obj){

        if(retcode == 1){
            if(mTryCount==1){
                if(local){
                    mReport.mConnLocal1RetTime = System.currentTimeMillis();
                    mReport.mConnLocal1Success = true;
                }else{
                    mReport.mConnNet1RetTime = System.currentTimeMillis();
                    mReport.mConnNet1Success = true;
                }
            }else if(mTryCount==2){
                if(local){
                    mReport.mConnLocal2RetTime = System.currentTimeMillis();
                    mReport.mConnLocal2Success = true;
                }else{
                    mReport.mConnNet2RetTime = System.currentTimeMillis();
                    mReport.mConnNet2Success = true;
                }
            }

        }else if(retcode == 0){
            if(mTryCount == 1){
                if(local){
                    mReport.mConnLocal1RetTime = System.currentTimeMillis();
                    mReport.mConnLocal1Success = false;
                    if(obj instanceof Result){
                        mReport.mConnLocal1RetReason  = ((Result) obj).code + "";
                    }
                }else{
                    mReport.mConnNet1RetTime = System.currentTimeMillis();
                    mReport.mConnNet1Success = false;
                    if(obj instanceof Result){
                        mReport.mConnNet1RetReason  = ((Result) obj).code + "";
                    }
                }
            }else if(mTryCount == 2){
                if(local){
                    mReport.mConnLocal2RetTime = System.currentTimeMillis();
                    mReport.mConnLocal2Success = false;
                    if(obj instanceof Result){
                        mReport.mConnLocal2RetReason  = ((Result) obj).code + "";
                    }
                }else{
                    mReport.mConnNet2RetTime = System.currentTimeMillis();
                    mReport.mConnNet2Success = false;
                    if(obj instanceof Result){
                        mReport.mConnNet2RetReason  = ((Result) obj).code + "";
                    }
                }
            }
        }
    }

    /**
     * Stamps the overall outcome and schedules the upload 2000 ms later; every call with retcode 1
     * or 0 queues its own upload message. Other retcodes do nothing.
     */
    private void reportFinalConnRet(int retcode,String reason,Object obj){
        if(retcode == 1){
            mReport.mConnRetTime = System.currentTimeMillis();
            mReport.mConnSuccess = true;
            mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_REPORT,2000);
        }else if(retcode == 0){
            mReport.mConnRetTime = System.currentTimeMillis();
            mReport.mConnSuccess = false;
            if(obj instanceof Result){
                mReport.mConnRetReason  = ((Result) obj).code + "";
            }
            mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_REPORT,2000);
        }

    }

    /**
     * Returns false when deep unlock is disabled in config or no response exists yet. Otherwise it
     * asks the current response, which may be cached or from the server.
     */
    @Override
    public boolean needDeepUnlock() {
        if(!LanternConfig.isDeepUnlockEnabled()){
            return false;
        }

        if(mQueryPwdResponse!=null){
            return mQueryPwdResponse.needDeepUnlock();
        }
        return false;
    }

    /**
     * Wraps a code and an optional configuration in WkWifiManager.Result, the type from which
     * forgetAp and the report methods read the code.
     */
    private Result genterateResponse(int code,WifiConfiguration config){
        Result response = new Result(code,config);
        return response;
    }

    private Result genterateResponse(int code){
        Result response = new Result(code,null);
        return response;
    }

    private ProcessState.WifiProcessResponse genterateProcessResponse(int code,WkAccessPoint ap){
        ProcessState.WifiProcessResponse response = new ProcessState.WifiProcessResponse(code,ap);
        return response;
    }

    /**
     * Lets callers recognize the progress codes sent just before a mobile-data dialog appears:
     * 30010 for the require dialog and 30011 for the manual one.
     */
    public static boolean isProcessBlockByDialog(int processCode){
        if(processCode == 30010 ||  processCode ==  30011 ){//显示dialog提示
            return true;
        }
        return false;
    }

    @Override
    public String  getQid(){
        if(mQueryPwdResponse == null){
            return null;
        }else{
            return mQueryPwdResponse.mQid;
        }
    }
}
