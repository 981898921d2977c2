/*
 * Turns the result codes of disconnect, forget, key-query and connect operations into toasts or
 * alert dialogs, and shows a delayed rate-the-app dialog. In every result method a retcode of 1 is
 * treated as success and 0 as failure; any other value produces no message. getConnectResult maps
 * a failure's error code to a string, and showConnectToast reuses it with the application context.
 * showCommentAppDialog posts showCommitDialogUi after a configured delay. The resulting dialog and
 * its market button are kept in two static fields that showCommitDialogUi, the dialog's dismiss
 * listener and dismissCommentDialog share.
 */
package com.zennora.connect.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvodor.app.BelvodorActivity;
import belvodor.app.BelvodorAlertDialog;

import com.belvodor.util.NetworkUtils;
import com.belvodor.android.UiUtils;
import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.config.GoogleConf;
import com.elbebex.core.config.OpenBlueConfig;
import com.elbebex.core.wifi.ConnectState;
import com.elbebex.review.InAppReview;
import com.elbebex.util.LinkUtils;
import com.zennora.connect.database.ApOpenCache;
import com.zennora.connect.model.OneKeyQueryResponse;

public class ConnectTips {

    /**
     * Rating dialog currently shown, or null. It is set in showCommitDialogUi and cleared by that
     * dialog's dismiss listener or by dismissCommentDialog.
     */
    private static Dialog dialog;
    /**
     * Market button of the shown rating dialog. dismissCommentDialog reads its visibility and
     * width; it is cleared together with dialog in the dismiss listener.
     */
    private static TextView tvMarket;

    /**
     * Only retcode 1 or 0 shows a toast; any other value is only logged.
     */
    public static void showDisconnectToast(int retcode, String retmsg, Object data) {
        DebugLog.log("retcode:%s retmsg:%s data:%s", retcode, retmsg, data);
        if (retcode == 1) {
            UiUtils.showToast(R.string.tips_disconnected_success);
        } else if (retcode == 0) {
            UiUtils.showToast(R.string.tips_disconnected_failed);
        }
    }

    /**
     * On success with a callback, the callback gets 0 in place of the success toast. On failure
     * the callback gets 1 only when the user taps Settings in the dialog. With a callback and no
     * dialog, nothing is shown at all.
     */
    public static void showForgetToast(final Context context, int retcode, String retmsg, Object data,
                                       final ResultCallback callback) {
        DebugLog.log("retcode:%s retmsg:%s data:%s", retcode, retmsg, data);
        if (retcode == 1) {
            if (callback != null) {
                callback.run(0, null, null);
            } else {
                UiUtils.showToast(R.string.tips_forget_success);
            }
            AnalyticsAgent.getInstance().onEvent("cbhffgsus");
        } else if (retcode == 0) {
            // On API 23 and up the failure dialog casts context to BelvodorActivity, so callers
            // must pass one there. A finishing activity falls through to the plain toast path
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !((BelvodorActivity)context).isFinishing()) {
                BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(context);
                builder.setTitle(R.string.tips_forget_failed);
                builder.setMessage(R.string.tips_forget_failed_system_limit);
                // Cancel only records an event; the callback is not run, so a caller waiting on it
                // gets no result.
                builder.setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsAgent.getInstance().onEvent("cbhfbffailcan");
                            }
                        });
                builder.setPositiveButton(R.string.btn_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsAgent.getInstance().onEvent("forget_settings");
                                // Opens the system Wi-Fi settings, where the user can remove the
                                // network by hand.
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                UiUtils.startActivity(context, intent);
                                if (callback != null) {
                                    callback.run(1, null, null);
                                }
                            }
                        });
                builder.show();
                AnalyticsAgent.getInstance().onEvent("cbhfbffail");
            } else {
                if (callback == null) {
                    UiUtils.showToast(R.string.tips_forget_failed);
                }
            }
            // Sent for every failure, whether the dialog or the toast path was taken.
            AnalyticsAgent.getInstance().onEvent("cbhffgfail");
        }
    }

    public static void showQueryToast(Context context, int retcode, String retmsg, Object data) {
        DebugLog.log("retcode:%s retmsg:%s data:%s", retcode, retmsg, data);
        if (retcode == 1) {
            // When the open-AP cache holds entries and OpenBlueConfig is on, success always
            // reports a queried key, whatever data holds. For example, a cache size of 3 with the
            // config enabled shows tips_key_queried even if data is null.
            if (ApOpenCache.getInstance().getCurrentCacheSize() > 0
                    && OpenBlueConfig.isEnabled()) {
                UiUtils.showToast(R.string.tips_key_queried);
                return;
            }
            if (data instanceof OneKeyQueryResponse && ((OneKeyQueryResponse)data).hasKey()) {
                UiUtils.showToast(R.string.tips_key_queried);
            } else {
                UiUtils.showToast(R.string.tips_key_not_found);
            }
        } else if (retcode == 0) {
            if (retmsg == null) {
                return;
            }
            // A retmsg that is not an integer leaves code at 0. That matches no branch below, so
            // for example "timeout" shows nothing.
            int code = 0;
            try {
                code = Integer.parseInt(retmsg);
            } catch (Exception e) {
            }
            // Codes 10001 and 10002 get the dialog only with a non-null context and mobile data
            // enabled; otherwise they get the failure toast. 10014 always gets the toast, and
            // every other code stays silent.
            if (code == 10001 || code == 10002) {
                if (context != null && NetworkUtils.isMobileDataEnabled(context)) {
                    BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(context);
                    builder.setTitle(R.string.dialog_title_none_aps);
                    builder.setMessage(R.string.failed_to_load_wifi_need_mobile_data);
                    // The listener body is empty; tapping OK adds no behaviour of its own.
                    builder.setPositiveButton(R.string.btn_ok,

                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.show();
                } else {
                    UiUtils.showToast(R.string.tips_key_query_failed);
                }
            } else if (code == 10014) {
                UiUtils.showToast(R.string.tips_key_query_failed);
            }
        }

    }

    /**
     * Returns a localized message, or null when there is nothing to say. ret stays 0 for any
     * retcode other than 1 or 0, which gives null. A failure starts from the generic text and is
     * narrowed only when data is a ConnectState.Result with a known errorCode. For example,
     * errorCode 10006 gives the poor-signal text, while 10003 or 12345 keep the generic failure
     * text.
     */
    public static String getConnectResult(Context context, int retcode, String retmsg, Object data) {
        int ret = 0;
        if (retcode == 1) {
            ret = R.string.tips_connect_success;
        } else if (retcode == 0) {
            ret = R.string.tips_connect_failed;
            if (data instanceof ConnectState.Result) {
                ConnectState.Result result = (ConnectState.Result)data;
                switch (result.errorCode) {
                    case 9999:
                        ret = R.string.new_api_connect_fail;
                        break;
                    case 10002:
                        ret = R.string.tips_connect_failed_no_password;
                        break;
                    case 10004:
                        ret = R.string.tips_connect_failed_mac_limit;
                        break;
                    case 10005:
                        ret = R.string.tips_connect_failed_connection_limit;
                        break;
                    case 10006:
                        ret = R.string.tips_connect_failed_poor_signal;
                        break;
                    case 10007:
                        ret = R.string.tips_connect_failed_timeout;
                        break;
                    case 10008:
                        ret = R.string.tips_connect_failed_wifi_abnormal;
                        break;
                    case 10009:
                        ret = R.string.tips_connect_failed_canceled;
                        break;
                    case 10003:
                    default:
                        break;
                }
            }
        }
        // A value of 0 means no message was chosen; Android resource ids are positive, so every
        // chosen id passes this test.
        if (ret > 0) {
            return context.getString(ret);
        }
        return null;
    }

    /**
     * Uses the application context so that callers need no Activity; a null message shows no
     * toast.
     */
    public static void showConnectToast(int retcode, String retmsg, Object data) {
        DebugLog.log("retcode:%s retmsg:%s data:%s", retcode, retmsg, data);

        String toast = getConnectResult(AppContext.getAppContext(), retcode, retmsg, data);
        if (toast != null) {
            UiUtils.showToast(toast);
        }
    }

    /**
     * The SSID fills both the title and the body. Only the positive button runs the caller's
     * listener; the negative button passes null and just closes the dialog.
     */
    public static void showReportDialog(Context context, String ssid, DialogInterface.OnClickListener listener) {
        BelvodorAlertDialog.Builder builder = new BelvodorAlertDialog.Builder(context);
        builder.setTitle(ssid);
        builder.setMessage(context.getString(R.string.act_wifilist_dlg_report_phishing_wifi_body,
                ssid));
        builder.setPositiveButton(R.string.act_wifilist_dlg_report_phishing_confirm_btn, listener);
        builder.setNegativeButton(R.string.act_wifilist_dlg_report_phishing_cancel_btn, null);
        builder.show();
    }


    /**
     * Does nothing below API 17 or when context is null. new Handler() binds to the calling
     * thread's Looper, so callers must be on a Looper thread. The UI is posted after GoogleConf's
     * delay, or after 200 ms when that delay is zero or negative. The context may be finishing by
     * the time the post runs, which showCommitDialogUi checks.
     */
    public static void showCommentAppDialog(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        final Context appContext = context;
        if(context == null){
            return;
        }
        GoogleConf conf = ConfigLoader.getInstance(AppContext.getAppContext()).getConfig(GoogleConf.class);
        if(conf.getDelay() > 0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommitDialogUi(appContext);
                }
            },conf.getDelay());
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommitDialogUi(appContext);
                }
            },200);
        }


    }

    /**
     * Bails out for a null context, for an Activity that is finishing or destroyed, and when
     * GoogleConf is disabled. isDestroyed needs API 17, which showCommentAppDialog guarantees
     * before posting here.
     */
    private static void showCommitDialogUi(final Context context){
        if(context == null){
            return;
        }
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        GoogleConf conf = ConfigLoader.getInstance(context).getConfig(GoogleConf.class);
        if(!conf.isEnabled()){
            return;
        }

        // The shown flag is written before the dialog is built, so it is set even if display later
        // fails.
        KeyValueStore.setBooleanValue(context, "sdk_device","hasshowcommentdialog",true);

        AnalyticsAgent.getInstance().onEvent("TP_RATE_SHOW");

        // current is the handle that this dialog's listeners use, while the static field may be
        // replaced by a later call.
        final Dialog current = new Dialog(context, R.style.THEME_DIALOG_CENTER);
        dialog = current;
        current.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the static fields only when they still point to this dialog, or when
                // dismissCommentDialog already nulled dialog. Dismissing an older dialog therefore
                // leaves a newer dialog's fields alone.
                if (dialog == current || dialog == null) {
                    dialog = null;
                    tvMarket = null;
                }
            }
        });
        //主体控件加载出来
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_comment_app, null);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_common_center);
        // Back and outside touches do not close it; only the three buttons or dismissCommentDialog
        // can.
        dialog.setCancelable(false);

        tvMarket = (TextView) view.findViewById(R.id.btn_dlg_market);
        TextView tvCommentApp = (TextView) view.findViewById(R.id.btn_dlg_feedback);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        view.findViewById(R.id.iv_comment_icon);
        tvMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current == null || context == null) {
                    return;
                }

                // Dismisses first, so the static fields are released before leaving for the store
                // or the review flow.
                current.dismiss();
                AnalyticsAgent.getInstance().onEvent("TP_RATE_GP");
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                // If the store URL can be opened, the in-app review flow is launched in its place,
                // except on model SM-N9500. On that model, or when the link cannot be opened,
                // LinkUtils.openLink is tried with the URL.
                if (LinkUtils.canOpenLink(context, url)) {
                    if (!"SM-N9500".equals(Build.MODEL)) {
                        InAppReview.getInstance(context).launch();
                        return;
                    }
                }
                LinkUtils.openLink(context, url);
            }
        });
        tvCommentApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current == null || context == null) {
                    return;
                }
                current.dismiss();
                // setPackage limits the feedback action to this app's own activities. If none
                // resolves, the exception is logged instead of crashing the click.
                Intent feedback = new Intent("wifi.intent.action.SETTINGS_FEEDBACK");
                feedback.addCategory(Intent.CATEGORY_DEFAULT);
                feedback.setPackage(context.getPackageName());
                try {
                    AnalyticsAgent.getInstance().onEvent("TP_CMT_SUBMIT_FEEDBACK");
                    context.startActivity(feedback);
                } catch (Exception e) {
                    DebugLog.error("Failed to open feedback activity, " + e.getMessage());
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing only dismisses; unlike the other two buttons, it sends no analytics
                // event.
                current.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
    }

    /**
     * Acts only when a dialog exists and its market button is visible yet has zero or negative
     * width, as holds before that button is laid out. A dialog whose button has real width is left
     * open. tvMarket is not nulled here; the dismiss listener clears it, because its check also
     * accepts a null dialog.
     */
    public static void dismissCommentDialog(){
        if(dialog != null && tvMarket != null && tvMarket.getVisibility() == View.VISIBLE && tvMarket.getWidth() <= 0){
            dialog.dismiss();
            dialog =  null;
        }
    }
}
