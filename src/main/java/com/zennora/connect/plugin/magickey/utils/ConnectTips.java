/*
 * Turns numeric progress and result codes from the connect flow into localized text, and shows
 * toasts and dialogs that wire caller-supplied listeners to their buttons and to cancel.
 * getSignleUnlockProcess and getAutoConnectProcess map step codes to status lines.
 * getConnectResult maps a final result to a message, and showConnectToast and showConnectDialog
 * both go through it. The static sProcess holds a progress percentage that getAutoConnectProcess
 * and getConnectResult overwrite as a side effect, so its value depends on whichever of them ran
 * last.
 */
package com.zennora.connect.plugin.magickey.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import belvodor.app.AlertDialog;

import com.belvodor.android.UiUtils;
import com.belvodor.log.DebugLog;
import com.belvodor.util.NetworkUtils;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.wifi.WkWifiManager;
import com.zennora.connect.plugin.magickey.R;
import com.zennora.connect.plugin.magickey.manager.ProcessState;

public class ConnectTips {
    /**
     * Last progress percentage written: 20 to 95 by getAutoConnectProcess, 99 on failure and 100
     * on success by getConnectResult. Nothing here resets it, so an unmatched code leaves the
     * previous value in place.
     */
    public static int sProcess;

    /**
     * Unknown codes return an empty string. Unlike getAutoConnectProcess, this method does not
     * touch sProcess.
     */
    public static String getSignleUnlockProcess(Context context, String local, ProcessState.WifiProcessResponse resp) {
        int code = resp.mCode;
        String info = "";
        // A response without a config still formats, with an empty SSID.
        String target = resp.mConfig != null ? resp.mConfig.mSSID : "";
        DebugLog.debug("code:%s", Integer.valueOf(code));

        switch (code) {
        case 40000:
            info = context.getString(R.string.tips_autoconnect_state_prepare);
            break;
        case 40001:
            info = context.getString(R.string.tips_unlockone_state_prepare_finish);
            break;
        case 40002:
            info = context.getString(R.string.tips_unlockone_state_get_pwd);
            break;
        case 40003:
            info = context.getString(R.string.tips_unlockone_state_get_pwd_finish);
            break;
        case 40009:
            info = context.getString(R.string.tips_unlockone_state_success);
            break;
        case 40007:
            // The format string receives the target SSID first and the local value second, so its
            // placeholders must follow that order.
            info = String.format(context.getString(R.string.tips_unlockone_state_connect_progress), target, local);
            break;
        case 40008:
            info = context.getString(R.string.tips_unlockone_state_fail);
            break;
        default:
            break;
        }

        return info;
    }

    /**
     * Codes 30012 to 30017 each set both the status text and sProcess. Any other code returns an
     * empty string and leaves sProcess unchanged.
     */
    public static String getAutoConnectProcess(Context context, String local, ProcessState.WifiProcessResponse resp) {
        int code = resp.mCode;
        DebugLog.debug("code:%s", Integer.valueOf(code));
        String info = "";

        switch (code) {
        case 30012:
            info = context.getString(R.string.tips_autoconnect_state_prepare);
            sProcess = 20;
            break;
        case 30013:
            info = context.getString(R.string.tips_autoconnect_state_prepare_finish);
            sProcess = 35;
            break;
        case 30014:
            info = context.getString(R.string.tips_autoconnect_dialog_connect_with_local_pwd);
            sProcess = 40;
            break;
        case 30015:
            info = context.getString(R.string.tips_autoconnect_dialog_connect_get_net_pwd);
            sProcess = 45;
            break;
        case 30016:
            info = context.getString(R.string.tips_autoconnect_dialog_connect_get_net_pwd_success);
            sProcess = 65;
            break;
        case 30017:
            // A negative try count gives an empty string and leaves sProcess alone. Counts 0 to 5
            // give an attempt message: for example, 2 fills the try-connect format with the
            // "time_three" text. A count above 5 gives an empty string, but sProcess is still set
            // to 95.
            int tryTime = resp.mTryConntctTime;
            if (tryTime >= 0) {
                info = resultMsg(context, tryTime);
                sProcess = 95;
            }
            break;
        default:
            break;
        }

        return info;
    }

    /**
     * retCode 1 means success and retCode 0 means failure; any other retCode returns null and
     * leaves sProcess unchanged. On failure the generic detail message is refined only when data
     * is a WkWifiManager.Result whose code matches a case below; unmatched codes keep the generic
     * message.
     */
    public static String getConnectResult(Context context, int retCode, String retMsg,
            Object data) {
        int resId = 0;

        if (retCode == 1) {
            resId = R.string.tips_autoconnect_success;
            sProcess = 100;
        } else if (retCode == 0) {
            resId = R.string.tips_autoconnect_failed_detail;
            sProcess = 99;

            // sProcess has already been set to 99 at this point, so it stays at 99 even on the
            // early return below.
            if (data instanceof WkWifiManager.Result) {
                WkWifiManager.Result error = (WkWifiManager.Result) data;
                switch (error.code) {
                case 10002:
                    resId = R.string.tips_autoconnect_failed_no_password;
                    break;
                case 10003:
                    resId = R.string.tips_autoconnect_failed_error_password;
                    break;
                case 10004:
                    resId = R.string.tips_autoconnect_failed_mac_limit;
                    break;
                case 10005:
                    resId = R.string.tips_autoconnect_failed_connection_limit;
                    break;
                case 10006:
                    resId = R.string.tips_autoconnect_failed_poor_signal;
                    break;
                case 10007:
                    resId = R.string.tips_autoconnect_failed_timeout;
                    break;
                case 10008:
                    resId = R.string.tips_autoconnect_failed_wifi_abnormal;
                    break;
                case 10009:
                    resId = R.string.tips_autoconnect_failed_wifi_abnormal;
                    break;
                case 10103:
                    // The mobile-data message is kept only when a mobile connection is up.
                    // Otherwise the network-exception text is shown instead.
                    resId = R.string.failed_to_connect_need_mobile_data;
                    if (!NetworkUtils.isMobileConnected(context)) {
                        resId = R.string.tips_autoconnect_failed_network_exception;
                    }
                    break;
                case 10107:
                    resId = R.string.tips_autoconnect_failed_network_exception;
                    break;
                case 10105:
                    resId = R.string.failed_to_connect_no_sim_card;
                    break;
                case 10102:
                    // The caller's retMsg is returned as is, skipping resource lookup. It can
                    // therefore be null or empty, and callers then show nothing.
                    return retMsg;
                default:
                    break;

                }
            }
        }

        // resId stays 0 only when retCode is neither 0 nor 1. Returning null then tells callers
        // there is nothing to show.
        if (resId > 0) {
            String tips = context.getString(resId);
            return tips;
        }
        return null;
    }

    /**
     * Keys 0 to 5 pick the ordinal text "one" through "six" and insert it into the shared
     * try-connect format. Any other key gives an empty string, which is still logged.
     */
    private static String resultMsg(Context context, int key) {
        String connectTips = "";
        switch (key) {
        case 0:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_one));
            break;
        case 1:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_two));
            break;
        case 2:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_three));
            break;
        case 3:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_four));
            break;
        case 4:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_five));
            break;
        case 5:
            connectTips = String.format(context
                    .getString(R.string.tips_autoconnect_dialog_connect_try_connect),
                    context.getString(R.string.tips_autoconnect_dialog_time_six));
            break;
        default:
            break;
        }
        DebugLog.debug("connectTips" + connectTips + "~~~key = " + key);
        return connectTips;
    }

    /**
     * Uses the application context, so this can be called without an Activity. Nothing is shown
     * when getConnectResult returns null. Because it goes through getConnectResult, calling it
     * also updates sProcess.
     */
    public static void showConnectToast(int retCode, String retMsg,
                                        Object data) {
        DebugLog.debug("retcode:%s retmsg:%s data:%s", retCode, retMsg, data);
        Context context = AppContext.getAppContext();
        String tips = getConnectResult(context, retCode, retMsg, data);
        if (tips != null) {
            UiUtils.showToast(tips);
        }
    }

    /**
     * The title comes from retCode, and the message from getConnectResult looked up with the
     * application context. The dialog itself is built on the context passed in, so that context
     * must be able to host a dialog. A null message shows no dialog at all.
     */
    public static void showConnectDialog(Context context, int retCode,
                                         String retMsg, Object data, OnClickListener click, OnCancelListener cancel) {
        DebugLog.debug("retcode:%s retmsg:%s data:%s", retCode, retMsg, data);

        int resId = 0;
        if (retCode == 1) {
            resId = R.string.tips_autoconnect_success;
        } else if (retCode == 0) {
            resId = R.string.tips_autoconnect_failed;
        }
        String tips = getConnectResult(AppContext.getAppContext(), retCode, retMsg, data);
        if (tips != null) {
            showDialog(context, resId, tips, click, cancel);
        }
    }

    private static void showDialog(Context context, int title, String msg,
                                   OnClickListener click, OnCancelListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btn_iknow, click);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    private static void showDialog(Context context, int title, String msg,
                                   OnClickListener action, OnClickListener cancel, OnCancelListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btn_deep_unlock, action);
        builder.setNegativeButton(R.string.btn_iknow, cancel);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(click);
        dialog.show();
    }

    /**
     * Fixed poor-signal failure dialog: positive runs confirm, negative runs cancel, and back runs
     * click.
     */
    public static void showSignalCheckDialog(Context context, OnClickListener cancel,
            OnClickListener confirm, OnCancelListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tips_autoconnect_failed);
        builder.setMessage(R.string.tips_autoconnect_failed_poor_signal);
        builder.setPositiveButton(R.string.btn_signal_check, confirm);
        builder.setNegativeButton(R.string.btn_iknow, cancel);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(click);
        dialog.show();
    }

    /**
     * Both the "no" button and the back key end in cancelListener. The "yes" button logs an
     * analytics event, opens the data roaming settings and only then calls click.
     */
    public static void showManuallyEnableMobileConnectionDialogByFailed(final Context context,
            final OnClickListener click, final OnCancelListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.mobile_network_dialog_title_auto_enable_failed);
        builder.setMessage(R.string.mobile_network_dialog_message_auto_enable_failed);
        builder.setNegativeButton(R.string.btn_no, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelListener.onCancel(dialog);
            }
        });
        builder.setPositiveButton(R.string.btn_yes, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户手动点击确认，跳转到设置网络制动
                AnalyticsAgent.getInstance().onEvent("enable_mobile_settings");

                UiUtils.startActivity(context, new Intent("android.settings.DATA_ROAMING_SETTINGS"));

                click.onClick(dialog, which);
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * The message is always the fixed wrong-password text, whatever retMsg and data hold. Only
     * retCode affects the title, and sProcess is not touched.
     */
    public static void showDeepDialog(Context context, int retCode, String retMsg,
                                      Object data, OnClickListener action, OnClickListener cancel, OnCancelListener click) {
        DebugLog.debug("retcode:%s retmsg:%s data:%s", retCode, retMsg, data);

        int resId = 0;
        if (retCode == 1) {
            resId = R.string.tips_autoconnect_success;
        } else if (retCode == 0) {
            resId = R.string.tips_autoconnect_failed;
        }
        String tips = context.getString(R.string.tips_autoconnect_failed_error_password_with_unlockone);
        if (tips != null) {
            showDialog(context, resId, tips, action, cancel, click);
        }
    }

    /**
     * Confirm-style prompt: "yes" runs confirm, "no" runs cancel, and back runs click.
     */
    public static void showDeepDialog(Context context, OnClickListener cancel,
            OnClickListener confirm, OnCancelListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_unlockone_try_title);
        builder.setMessage(R.string.dialog_unlockone_try_message);
        builder.setPositiveButton(R.string.btn_yes, confirm);
        builder.setNegativeButton(R.string.btn_no, cancel);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(click);
        dialog.show();
    }

    /**
     * Same wiring as the prompt above, but without a setCancelable call, so the dialog keeps its
     * default cancelability.
     */
    public static void showDeepTryAgainDialog(Context context, OnClickListener cancel,
            OnClickListener confirm, OnCancelListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_unlock_one_try_again_title);
        builder.setMessage(R.string.dialog_unlock_one_try_again_message);
        builder.setPositiveButton(R.string.btn_yes, confirm);
        builder.setNegativeButton(R.string.btn_no, cancel);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(click);
        dialog.show();
    }

    /**
     * "yes" logs an event, opens the general settings screen and then calls the listener named
     * cancel. Both "no" and back go to cancelListener. Unlike the other dialogs, neither
     * touch-outside nor cancelable is set here.
     */
    public static void showAirplaneModeOnDialog(final Context context, final OnClickListener cancel,
            final OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_whether_open_mobile_conn_title);
        builder.setMessage(R.string.failed_to_connect_airplane_on);
        builder.setPositiveButton(R.string.btn_yes, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsAgent.getInstance().onEvent("enable_mobile_settings");

                UiUtils.startActivity(context, new Intent("android.settings.SETTINGS"));

                cancel.onClick(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.btn_no, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelListener.onCancel(dialog);
            }
        });
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelListener.onCancel(dialog);
            }
        });
        builder.show();
    }
}
