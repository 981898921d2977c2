/*
 * Shows a Wi-Fi connection dialog as a standalone activity and updates it from messages on the
 * app-wide message bus. onCreate sets a shared showing flag and then either finishes at once
 * (fullscreen window, landscape, or PopupGuard blocking) or shows the dialog and registers a
 * ConnectHandler for three message ids. The handler maps each message to onConnectSucc or
 * onConnectFailed, which choose a dialog state from OuterConnectSupport. Dismissing the dialog
 * finishes the activity, and onDestroy clears the flag, unregisters the handler and cancels a
 * still-showing dialog, so the dialog and the activity end together.
 */
package com.zennora.connect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.belvodor.android.ActivityHelper;
import com.belvodor.log.DebugLog;
import com.raltarel.core.msg.MsgHandler;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.wifi.ConnectState;
import com.elbebex.core.wifi.SsidUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.guard.PopupGuard;
import com.zennora.connect.utils.OuterConnectSupport;
import com.zennora.connect.widget.OuterConnectDailog;

import java.lang.ref.WeakReference;

public class OuterConnectActivity extends Activity {

    /**
     * Message ids given to ConnectHandler; each one has its own case in handleMessage.
     */
    private int[] mMsgIds = new int[]{128005, 128004, 128030};
    private ConnectHandler mHandler;
    private OuterConnectDailog mConnectDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the early-exit check; onDestroy resets it to false, and onDestroy also runs
        // after the early finish() below.
        KeyValueStore.setShowingFlag(AppContext.getContext(), true);

        // The empty branch means continue; any failing condition finishes the activity. For
        // example, in landscape it finishes and returns, init never runs, and mHandler and
        // mConnectDailog stay null.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && !PopupGuard.isBlocked()) {
        }else {
            finish();
            return;
        }

        init();
    }

    private void init() {
        showDailog();
        addListener();
    }

    private void addListener() {
        // The handler holds only a weak reference to this activity, so staying registered in
        // AppContext does not keep a destroyed activity alive.
        mHandler = new ConnectHandler(this, mMsgIds);

        AppContext.addMsgHandler(mHandler);
    }

    private void showDailog() {
        // Created once; later calls reuse the same dialog and its dismiss listener.
        if (mConnectDailog == null) {
            mConnectDailog = new OuterConnectDailog(this);
            mConnectDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugLog.debugFormat("OUTER onDismiss");
                    // Dialog.cancel() in cancelAll also fires this listener; during destruction
                    // isFinishing() is already true, so finish() is not called again.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }
        // Neither the dialog nor the popwin_unfamap event is shown or logged once the activity is
        // finishing.
        if (!isFinishing()) {
            mConnectDailog.show();
            AnalyticsAgent.getInstance().onEvent("popwin_unfamap");
        }
    }

    /**
     * The checks run in order, so an AP that is both open and risky shows CONNECTED_SUCC_OPEN.
     */
    private void onConnectSucc() {
        //连接成功
        if (OuterConnectSupport.getInstance().isCurApOpen()) {
            //明文WIFI
            mConnectDailog.updateByState(OuterConnectDailog.State.CONNECTED_SUCC_OPEN);
        } else if (OuterConnectSupport.getInstance().isCurApRisk()) {
            //钓鱼WIFI
            mConnectDailog.updateByState(OuterConnectDailog.State.CONNECTED_SUCC_RISK);
        } else {
            //加密且无风险
            mConnectDailog.updateByState(OuterConnectDailog.State.CONNECTED_SUCC);
        }
    }

    private void onConnectFailed() {
        //连接失败切换wifi
        WkAccessPoint point = OuterConnectSupport.getInstance().getBestAp();
        // The dialog offers a switch only for a non-null best AP with a valid SSID; otherwise it
        // asks the user to look for more.
        if (point != null && SsidUtils.isValidSsid(point.getSSID())) {
            mConnectDailog.updateByState(OuterConnectDailog.State.CONNECTED_FAILED_SWITCH, point);
        } else {
            //寻找更优选
            mConnectDailog.updateByState(OuterConnectDailog.State.CONNECTED_FAILED_FIND_MORE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KeyValueStore.setShowingFlag(AppContext.getContext(), false);

        DebugLog.debugFormat("Outer onDestroy");
        cancelAll();
    }

    private void cancelAll() {
        DebugLog.debugFormat("Outer cancel ALL");
        // It unregisters from AppContext first so no new messages arrive, then drops messages
        // already queued on the handler.
        if (mHandler != null) {
            AppContext.removeMsgHandler(mHandler);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // The dialog is cancelled only while it is showing; otherwise the reference is kept.
        if (mConnectDailog != null && mConnectDailog.isShowing()) {
            mConnectDailog.cancel();
            mConnectDailog = null;
        }
    }

    /**
     * NEW_TASK allows a launch from a non-Activity context; NO_HISTORY and EXCLUDE_FROM_RECENTS
     * keep the popup out of the back stack and the recents list.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OuterConnectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityHelper.safeStartActivity(context, intent);
    }

    private static class ConnectHandler extends MsgHandler {
        private WeakReference<OuterConnectActivity> reference;

        public ConnectHandler(OuterConnectActivity activity, int[] what) {
            super(what);

            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped once the activity has been collected or is finishing, so the
            // dialog methods below never run on a closed screen.
            if (reference.get() == null || reference.get().isFinishing()) {
                return;
            }

            final int what = msg.what;
            DebugLog.debug("handle what:" + what);
            switch (what) {
                // arg1 holds a connect state. Success counts only when
                // OuterConnectSupport.isSameAp() holds and is otherwise treated as a failure;
                // states that are neither success nor failure are ignored.
                case 128030:
                    DebugLog.debug("handle what:" + what);
                    int state = msg.arg1;
                    if (ConnectState.isSuccess(state)) {
                        if (!OuterConnectSupport.getInstance().isSameAp()) {
                            reference.get().onConnectFailed();
                        } else {
                            reference.get().onConnectSucc();
                        }
                    } else if (ConnectState.isFailure(state)) {
                        reference.get().onConnectFailed();
                    }
                    break;
                case 128004:
                    Intent intent = (Intent) msg.obj;
                    // If the extra is missing, the default -1 does not match ERROR_AUTHENTICATING,
                    // so only an authentication error reports failure.
                    int err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    if (err == WifiManager.ERROR_AUTHENTICATING) {
                        //密码错误
                        reference.get().onConnectFailed();
                    }
                    break;
                case 128005:
                    intent = (Intent) msg.obj;
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState networkInfoDetailState = networkInfo.getDetailedState();
                    // 网络连接状态
                    if (((networkInfoDetailState == NetworkInfo.DetailedState.FAILED)
                            ||(networkInfoDetailState == NetworkInfo.DetailedState.BLOCKED ))
                            && OuterConnectSupport.getInstance().isSameAp()) {
                        //连接失败
                        reference.get().onConnectFailed();
                    }
                    break;
            }
        }
    }

}
