/*
 * Runs a one-key query that sends a list of access points to QueryApKeyTask, after first making
 * sure a route to the internet is usable. asyncOneKeyQuery stores the list, the caller's callback,
 * the auto flag and a fresh report in fields. It then branches on connectivity: no access points,
 * no network at all (airplane, SIM and enable-data dialogs), Wi-Fi (internet check, then a
 * possible Wi-Fi disconnect), or mobile (query at once). The async callbacks read those fields
 * later, so a second query started before the first ends replaces the callback and report that the
 * first will use. Most outcomes pass through mOneKeyQueryCallback, which fills the report and then
 * calls the caller.
 */
package com.zennora.connect.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvodor.app.BelvodorActivity;
import belvodor.app.BelvodorAlertDialog;
import belvodor.widget.BLCheckBox;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.material.LoadingDialog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.MobileDataSettings;
import com.elbebex.core.config.NetStatConf;
import com.elbebex.core.network.InternetChecker;
import com.elbebex.core.network.WifiApListHelper;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.mobile.MobileNetworkHelper;
import com.zennora.connect.model.OneKeyQueryResponse;
import com.zennora.connect.report.OneKeyQueryReport;
import com.zennora.connect.task.DisconnectWifiTask;
import com.zennora.connect.task.EnableMobileNetworkTask;
import com.zennora.connect.task.QueryApKeyTask;
import com.zennora.connect.utils.ExpandManagerUtils;

import com.belvodor.util.ActivityUtils;
import com.belvodor.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class OneKeyQueryManager {

    /**
     * A failure is reported with retcode 0 and one of these codes as a decimal string in retmsg.
     * For example, no access points gives (0, "10007", null).
     */
    public final static int RESULT_ERROR_QUERY_FAILED = 10000;
    public final static int RESULT_ERROR_NETWORK_EXCEPTION = 10001;
    public final static int RESULT_ERROR_NETWORK_TIMEOUT = 10002;
    public final static int RESULT_ERROR_ENABLE_MOBILE_FAILED = 10003;
    public final static int RESULT_ERROR_JSON_EXCEPTION = 10004;
    public final static int RESULT_ERROR_ENABLE_MOBILE_CANCEL = 10005;
    public static final int RESULT_ERROR_ENABLE_MOBILE_LIMIT = 10006;
    public static final int RESULT_ERROR_NO_APS = 10007;
    public static final int RESULT_ERROR_ACTIVITY_DESTROYED = 10008;
    public static final int RESULT_ERROR_INIT_DEV = 10010;
    public static final int RESULT_ERROR_REFRESH_KEY =10011;
    public static final int RESULT_ERROR_ENABLE_MOBILE_FAILED_NO_SIM = 10012;
    public static final int RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON = 10013;
    public static final int RESULT_ERROR_WIFI_NO_INTERNET_ACCESS = 10014;
    public static final int RESULT_ERROR_AUTO_QUERY_FAILED = 10015;
    public static final int RESULT_ERROR_AUTO_QUERY_FAILED_FORNETWORK = 10016;
    public static final int RESULT_ERROR_AUTO_QUERY_REPEAT = 10017;
    /**
     * The list for the current query. asyncOneKeyQuery sets it, and it is read later by whichever
     * async callback finally starts QueryApKeyTask.
     */
    private ArrayList<WkAccessPoint> mApList;

    private Context mContext;
    private ResultCallback mCallback;
    private LoadingDialog mProgressDialog;
    /**
     * Chooses the query type passed to QueryApKeyTask ("1" auto, "2" manual), and on the auto path
     * skips every dialog in favour of an immediate failure code.
     */
    private boolean mIsAutoQuery;
    /**
     * Built fresh for each query. mQryTime is stamped only on the Wi-Fi internet-check path, and
     * the result fields are filled by reportFinalRet.
     */
    private OneKeyQueryReport mReport;

    public OneKeyQueryManager(Context context) {
        mContext = context;
    }

    /**
     * The final hop for most outcomes: it records the result in the report, then forwards the same
     * three values to the caller. It needs mCallback and mReport, so it is valid only after
     * asyncOneKeyQuery has run.
     */
    private ResultCallback mOneKeyQueryCallback = new ResultCallback() {

        @Override
        public void run(int retcode, String retmsg, Object data) {
            reportFinalRet(retcode, retmsg, data);
            mCallback.run(retcode, retmsg, data);
        }
    };

    /**
     * Receives the outcome of enabling mobile data, whether from EnableMobileNetworkTask or from
     * the manual-enable dialog, which always reports retcode 0 with a code.
     */
    private ResultCallback mEnableMobileNetworkCallback = new ResultCallback() {

        @Override
        public void run(final int retcode, final String retmsg, final Object data) {
            DebugLog.debug("EnableMobileNetwork retcode:%s,retmsg:%s,data:%s", retcode, retmsg, data);

            // Removes the spinner shown by the "yes" button of
            // showRequireEnableMobileConnectionDialog. It does nothing when no spinner exists.
            dismissProgessDialog();

            if (retcode == 1) {
                AppContext.getInstance().setMobileNetworkEnabled(true);
                // step2: query ap secure
                new QueryApKeyTask(mIsAutoQuery ? "1" : "2", mApList, mOneKeyQueryCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // retmsg may carry a specific code. A null or non-numeric message keeps the
                // default 10003. For example, the manual dialog sends "10006", which parses to
                // 10006, is not 10003, and is forwarded as a plain failure; a non-numeric message
                // stays 10003 and opens the settings dialog.
                int errorCode = RESULT_ERROR_ENABLE_MOBILE_FAILED;
                try{
                    errorCode = Integer.parseInt(retmsg);
                }catch (Exception e){}
                if(errorCode == RESULT_ERROR_ENABLE_MOBILE_FAILED){
                    AnalyticsAgent.getInstance().onEvent("queryall_pop");
                    // That dialog ends the query by passing errorCode on to mOneKeyQueryCallback
                    // on every button and on cancel.
                    showManuallyEnableMobileConnectionDialogByFailed(mOneKeyQueryCallback, errorCode);
                }else{
                    mOneKeyQueryCallback.run(0, retmsg, null);
                }
            }
        }
    };

    /**
     * Used only after a manual query found Wi-Fi without internet. Success goes on to the query;
     * failure ends the query with 10014.
     */
    private ResultCallback mDisconnectWifiNetworkCallback = new ResultCallback() {

        @Override
        public void run(final int retcode, final String retmsg, final Object data) {
            DebugLog.debug("DisconenctWifiNetwork retcode:%s,retmsg:%s,data:%s", retcode, retmsg, data);

            if (retcode == 1) {
                // step2: query ap secure
                new QueryApKeyTask(mIsAutoQuery ? "1" : "2", mApList, mOneKeyQueryCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_WIFI_NO_INTERNET_ACCESS), null);
            }
        }
    };

    /**
     * Receives the InternetChecker result; data equal to Integer 1 means the internet is
     * reachable.
     */
    private ResultCallback mCheckInternetCallback = new ResultCallback() {
        @Override
        public void run(int retcode, String retmsg, Object data) {
            DebugLog.debug("CheckInternet retcode:%s,retmsg:%s,data:%s", retcode, retmsg, data);
            int internet = 0;
            if (data instanceof Integer) {
                internet = ((Integer) data).intValue();
            } else {
                // Non-Integer data ends handling here without calling mOneKeyQueryCallback or the
                // caller.
                return;
            }

            if(internet == 1) {
                // The query time is stamped only here and in the auto failure branch below; other
                // paths leave mQryTime at its default.
                mReport.mQryTime = System.currentTimeMillis();
                // step2: query ap secure
                new QueryApKeyTask(mIsAutoQuery ? "1" : "2", mApList, mOneKeyQueryCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if(mIsAutoQuery) {
                mReport.mQryTime = System.currentTimeMillis();
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_AUTO_QUERY_FAILED_FORNETWORK), null);
            } else {
                // Manual query with Wi-Fi but no internet: DisconnectWifiTask runs, and its result
                // arrives in mDisconnectWifiNetworkCallback.
                new DisconnectWifiTask(mDisconnectWifiNetworkCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Completes and sends the report as event "005014". retcode 1 also records the key count, logs
     * mobile_status when on mobile data, and sends the "_gen" ping events only when NetStatConf is
     * enabled. retcode 0 fills the fields from the response if one is given, otherwise sets status
     * "F" with retmsg as the reason (null becomes ""), and always sends the ping events. Any other
     * retcode sends nothing.
     */
    private void reportFinalRet(int retcode, String retmsg, Object data) {

        if (retcode == 1) {
            mReport.mIsAutoQuery = mIsAutoQuery;
            mReport.mRetTime = System.currentTimeMillis();
            if (data instanceof OneKeyQueryResponse) {
                OneKeyQueryResponse oneKeyrsp = (OneKeyQueryResponse) data;
                mReport.mRetStatus = (oneKeyrsp.isSuccess() ? "S" : "F");
                mReport.mRetReason = oneKeyrsp.getRetmsg();
                mReport.mRetQid = oneKeyrsp.getQueryId();
                mReport.mRetKeyCnt = oneKeyrsp.getKeyCount();
                mReport.mRetSysTime = oneKeyrsp.getSystemTime();
                if (NetworkUtils.isMobileConnected(mContext)) {
                    AnalyticsAgent.getInstance().onEvent("mobile_status", mReport.mEventId);
                }
            }

            AnalyticsAgent.getInstance().onEventData("005014", mReport.toJSONArray());

            if (NetStatConf.isEnabled()) {
                AnalyticsAgent.getInstance().onEvent("con_key_search_ping_tcp_gen", mReport.mEventId);
                AnalyticsAgent.getInstance().onEvent("con_key_search_ping_http_gen", mReport.mEventId);
            }
        }  else if (retcode == 0) {
            mReport.mIsAutoQuery = mIsAutoQuery;
            mReport.mRetTime = System.currentTimeMillis();
            if (data instanceof OneKeyQueryResponse) {
                OneKeyQueryResponse oneKeyrsp = (OneKeyQueryResponse) data;
                mReport.mRetStatus = (oneKeyrsp.isSuccess() ? "S" : "F");
                mReport.mRetReason = oneKeyrsp.getRetmsg();
                mReport.mRetQid = oneKeyrsp.getQueryId();
                mReport.mRetSysTime = oneKeyrsp.getSystemTime();
            } else {
                mReport.mRetStatus = "F";
                mReport.mRetReason = retmsg == null ? "" : retmsg;
            }

            AnalyticsAgent.getInstance().onEventData("005014", mReport.toJSONArray());
            AnalyticsAgent.getInstance().onEvent("con_key_search_ping_tcp", mReport.mEventId);
            AnalyticsAgent.getInstance().onEvent("con_key_search_ping_http", mReport.mEventId);

        }
    }

    /**
     * Keys by SSID, so a later entry with the same SSID replaces an earlier one and one access
     * point remains per distinct SSID. For example, SSIDs A, A, B yield 2 values.
     */
    private static Collection<WkAccessPoint> getSSIDList(
            ArrayList<WkAccessPoint> aplist) {
        HashMap<String, WkAccessPoint> map = new HashMap<String, WkAccessPoint>();
        if (aplist != null) {
            for (WkAccessPoint ap : aplist) {
                map.put(ap.mSSID, ap);
            }
        }
        return map.values();
    }

    /**
     * Gives the number of distinct SSIDs, which is 0 for a null or empty list.
     */
    private int getSSIDListCount(ArrayList<WkAccessPoint> aplist) {
        int count = 0;
        Collection<WkAccessPoint> ssidList = getSSIDList(aplist);
        if (ssidList != null) {
            count = ssidList.size();
        }
        return count;
    }

    public void asyncOneKeyQuery(ResultCallback cb) {
        // Defaults to a manual query with a 20 000 ms timeout, using the current scan list.
        asyncOneKeyQuery(cb, 20 * 1000, false);
    }

    public void asyncOneKeyQuery(ResultCallback cb, long timeout, boolean isAutoQuery) {
        // Takes the current access-point list from WifiApListHelper; a null or empty result is
        // handled by the no-AP branch.
        ArrayList<WkAccessPoint> aplist = WifiApListHelper.getApList(mContext);
        asyncOneKeyQuery(aplist, cb, timeout, isAutoQuery);
    }

    public void asyncOneKeyQuery(ArrayList<WkAccessPoint> aplist, ResultCallback cb, long timeout, boolean isAutoQuery) {

        // These fields must be set before any branch, because the callbacks started below read
        // them asynchronously.
        mIsAutoQuery = isAutoQuery;
        mApList = aplist;
        mCallback = cb;

        mReport = new OneKeyQueryReport();
        // Counts distinct SSIDs and total entries (BSSIDs). For example, three entries with SSIDs
        // A, A, B give 2 and 3.
        mReport.mQryallSSIDcnt = getSSIDListCount(mApList);
        mReport.mQryallBSSIDcnt = mApList == null ? 0 : mApList.size();

        if (mApList == null || mApList.size() == 0) {
            if(!isAutoQuery) {
                showNoneApDialog();
            } else {
                // An auto query with no access points calls the caller directly with (0, null,
                // null). This bypasses reportFinalRet, so no report is sent.
                mCallback.run(0, null, null);
            }
        } else if (!NetworkUtils.isNetworkConnected(mContext)) {
            if(isAutoQuery) {
                // An auto query never prompts. With no connection it ends at once with 10015.
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_AUTO_QUERY_FAILED), null);
                return;
            }

            // Airplane mode is checked before the SIM, so only one of these dialogs appears. Each
            // ends the query with its own code.
            if (NetworkUtils.isAirplaneModeOn(mContext)) { // 当前处于飞行模式
                showAirplaneModeOnDialog();
                return;
            }

            if (!NetworkUtils.isSimReady(mContext)) { // sim 状态是否可用
                showNoSimDialog();
                return;
            }

            // step1: check mobile connect is enable, if not, then show the
            // dialog
            // to
            // enable, and then try to enable the mobile network
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the EnableMobileNetworkTask branches below are skipped. The
                // manual dialog reports a code such as "10006" or "10008" to
                // mEnableMobileNetworkCallback, which parses it as different from 10003 and
                // forwards it as a failure.
                showManuallyEnableMobileConnectionDialog(mEnableMobileNetworkCallback);
                return;
            }

            // Before Lollipop, the saved preference decides between enabling data silently and
            // asking first; the dialog can change that preference.
            if (MobileDataSettings.isAutoEnableMobile(mContext)) {
                new EnableMobileNetworkTask(mEnableMobileNetworkCallback)
                        .execute();
            } else {
                showRequireEnableMobileConnectionDialog(mEnableMobileNetworkCallback);
            }
        } else if(NetworkUtils.isWifiConnected(mContext)) { //wifi网络
            // With Wi-Fi connected, real internet reachability is checked before querying; the
            // rest continues in mCheckInternetCallback.
            InternetChecker.getInstance().checkInternet(mCheckInternetCallback);
        } else if (NetworkUtils.isMobileConnected(mContext)) { //mobile网络
            // With mobile data connected, the query starts immediately without an internet check.
            new QueryApKeyTask(mIsAutoQuery ? "1" : "2", mApList, mOneKeyQueryCallback)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            // A connection that is neither Wi-Fi nor mobile ends with 10000.
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_QUERY_FAILED), null);
        }
    }

    private void showNoneApDialog() {
        boolean flag = true;
        // Dialogs need a live BelvodorActivity. Otherwise the code the dialog would have produced
        // is reported at once. The same guard opens every dialog method below.
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_NO_APS), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_NO_APS), null);
            return;
        }

        // OK and cancel are the only exits, and both end the query with 10007.
        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_none_aps);
        builder.setMessage(R.string.dialog_msg_none_aps);
        builder.setPositiveButton(R.string.dialog_btn_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_NO_APS), null);
                    }
                });

        builder.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_NO_APS), null);
            }
        });
        builder.show();
    }

    /**
     * Same guard as above. Every exit reports 10013, including the Settings button, so the query
     * does not resume when the user returns from system settings.
     */
    private void showAirplaneModeOnDialog() {
        boolean flag = true;
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON), null);
            return;
        }

        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_none_aps);
        builder.setMessage(R.string.failed_to_load_wifi_airplane_on);
        builder.setPositiveButton(R.string.btn_settings,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAgent.getInstance().onEvent("airplane_on_settings");
                        ActivityUtils.startActivitySafely(mContext, new Intent(Settings.ACTION_SETTINGS));
                        mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON), null);
                    }
                });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON), null);
            }
        });

        builder.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_AIRPLANE_MODE_ON), null);
            }
        });
        builder.show();
    }

    /**
     * Same guard as above. OK and cancel both end the query with 10012.
     */
    private void showNoSimDialog() {
        boolean flag = true;
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_NO_SIM), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_NO_SIM), null);
            return;
        }

        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_none_aps);
        builder.setMessage(R.string.failed_to_load_wifi_no_sim_card);
        builder.setPositiveButton(R.string.btn_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_NO_SIM), null);
                    }
                });

        builder.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mOneKeyQueryCallback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_FAILED_NO_SIM), null);
            }
        });
        builder.show();
    }

    /**
     * Public, with the callback chosen by the caller. A non-activity context reports 10006, while
     * a destroyed activity reports 10008. Every button and cancel also ends with a code, so the
     * callback always receives retcode 0.
     */
    public void showManuallyEnableMobileConnectionDialog(
            final ResultCallback callback) {
        boolean flag = true;
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_LIMIT), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            callback.run(0, String.valueOf(RESULT_ERROR_ACTIVITY_DESTROYED), null);
            return;
        }
        AnalyticsAgent.getInstance().onEvent("dt_pop");
        // A custom translucent dialog whose text comes from the connect_data_view layout rather
        // than from a builder.
        final BelvodorAlertDialog dialog = new BelvodorAlertDialog(mContext, R.style.Lt_Dlg_Translucent_NoTitle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.connect_data_view, null);
        final TextView tip = (TextView) view.findViewById(R.id.tip);
        final TextView subTitle = (TextView) view.findViewById(R.id.sub_title);
        final TextView subTip = (TextView) view.findViewById(R.id.sub_tip);
        tip.setText(mContext.getString(R.string.connect_data_tip_query));
        subTitle.setText(mContext.getString(R.string.connect_data_sub_title_query));
        subTip.setText(mContext.getString(R.string.connect_data_sub_tip_query));
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent("dt_pop_yes");
                // From Android O on, a second confirmation dialog is shown, the notification shade
                // is expanded, and 10006 is reported at once. The inner "yes" later sends 10017
                // straight to mCallback, skipping reportFinalRet, so the caller can receive two
                // results for one query.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
                    builder.setTitle(R.string.wifi_one_key_query);
                    builder.setMessage(R.string.wifi_one_key_dialog_msg);
                    builder.setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsAgent.getInstance().onEvent("dt_qry_yes");
                                    mCallback.run(0, String.valueOf(RESULT_ERROR_AUTO_QUERY_REPEAT), null);
                                }
                            });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsAgent.getInstance().onEvent("dt_qry_no");
                        }
                    });
                    builder.show();
                    AnalyticsAgent.getInstance().onEvent("dt_qry_pop");
                    ExpandManagerUtils.expandNotification(mContext);
                    callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_LIMIT), null);
                }else {
                    // Below O, data roaming settings open, MobileNetworkHelper starts watching,
                    // and the query ends with 10006.
                    AnalyticsAgent.getInstance().onEvent("enable_mobile_settings");
                    ActivityUtils.startActivitySafely(mContext, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    MobileNetworkHelper.getInstance().startWatching();
                    callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_LIMIT), null);
                }
                // The dialog is dismissed after either branch has reported.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent("dt_pop_no");
                // The result is reported before the information dialog, so the caller sees 10006
                // whether or not the user reads it.
                callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_LIMIT), null);
                dialog.dismiss();
                new BelvodorAlertDialog.Builder(mContext).setTitle(R.string.dlg_whether_open_mobile_conn_title).setMessage(R.string.connect_data_cancel).setPositiveButton(R.string.framework_ok, null).show();
            }
        });
        dialog.setView(view);
        // Back or an outside touch behaves like the cancel button but shows no information dialog.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnalyticsAgent.getInstance().onEvent("dt_pop_no");
                callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_LIMIT), null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 功能描述 上一层调用必须运行在ui线程
     */
    public void showRequireEnableMobileConnectionDialog(
            final ResultCallback callback) {

        // Same guard as above, but a non-activity context reports 10005 and a destroyed activity
        // reports 10008.
        boolean flag = true;
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_CANCEL), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            callback.run(0, String.valueOf(RESULT_ERROR_ACTIVITY_DESTROYED), null);
            return;
        }

        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
        builder.setTitle(R.string.dlg_whether_open_mobile_conn_title);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.connect_enable_mobile_confirm, null);
        builder.setView(view);
        final BLCheckBox cb = (BLCheckBox) view
                .findViewById(R.id.confirm_checkbox);
        // The checkbox starts from the stored auto-enable preference.
        cb.setChecked(MobileDataSettings.isAutoEnableMobile(mContext));
        builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(cb.isChecked()){
                    AnalyticsAgent.getInstance().onEvent("oncheck");
                }
                // The choice is saved before enabling, so a later pre-Lollipop query with the box
                // checked skips this dialog (see asyncOneKeyQuery).
                MobileDataSettings.setAutoEnableMobile(mContext, cb.isChecked());
                // The spinner is removed by dismissProgessDialog in mEnableMobileNetworkCallback,
                // which is the callback asyncOneKeyQuery passes here.
                showProgessDialog();
                new EnableMobileNetworkTask(callback).execute();
            }
        });

        builder.setNegativeButton(R.string.btn_no,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" and cancel both end with 10005.
                        callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_CANCEL), null);
                    }
                });

        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.run(0, String.valueOf(RESULT_ERROR_ENABLE_MOBILE_CANCEL), null);
            }
        });

        builder.create().show();
    }

    /**
     * Passes errorCode through on every exit except a destroyed activity, which reports 10008. The
     * OK button opens data roaming settings but also ends the query.
     */
    public void showManuallyEnableMobileConnectionDialogByFailed(
            final ResultCallback callback, final int errorCode) {
        boolean flag = true;
        if(!(mContext instanceof BelvodorActivity)){
            flag = false;
        }

        if(!flag) {
            callback.run(0, String.valueOf(errorCode), null);
            return;
        }else if (((BelvodorActivity)mContext).isActivityDestoryed()) {
            DebugLog.warn("Activity is not running");
            callback.run(0, String.valueOf(RESULT_ERROR_ACTIVITY_DESTROYED), null);
            return;
        }

        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(mContext);
        builder.setTitle(R.string.dialog_title_none_aps);
        builder.setMessage(R.string.dialog_manually_enable_mobile_connection_message_by_auto_failed);
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.run(0, String.valueOf(errorCode), null);
            }
        });
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsAgent.getInstance().onEvent("enable_mobile_settings");
                ActivityUtils.startActivitySafely(mContext, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                callback.run(0, String.valueOf(errorCode), null);
            }
        });
        builder.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                callback.run(0, String.valueOf(errorCode), null);
            }
        });
        builder.create().show();
    }

    private void dismissProgessDialog() {
        if (mProgressDialog != null) {
            // The field is cleared after dismissal, so the next showProgessDialog builds a new
            // dialog.
            mProgressDialog.hide();
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void showProgessDialog() {
        // An existing dialog is reused. It cannot be cancelled by the user, so only
        // dismissProgessDialog removes it.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext);
            mProgressDialog.setMessage(mContext
                    .getString(R.string.auto_enable_mobile_ing));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }
}
