/*
 * Shows a bottom dialog that walks through a Wi-Fi connection check and then shows one result
 * screen with a single action button. The constructor builds the views and enters CONNECTING,
 * which starts rotating check icons; each one swaps to a tick and darkens its label when its spin
 * ends. Callers report the outcome through updateByState, and only the first move out of
 * INIT/CONNECTING takes effect. If nothing arrives before the last status spinner ends, the dialog
 * picks a timeout screen from OuterConnectSupport's best AP. Every result screen shares updateUI,
 * and every action button opens a page in this app and cancels the dialog.
 */
package com.zennora.connect.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvodor.app.BaseDialog;

import com.belvodor.log.DebugLog;
import com.belvodor.util.ActivityStarter;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.connect.R;
import com.elbebex.core.AppContext;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.core.wifi.WifiHelper;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.utils.OuterConnectLimitUtils;
import com.zennora.connect.utils.OuterConnectSupport;

public class OuterConnectDailog extends BaseDialog {

    /**
     * Intent action for the app's main activity; the discover, connect and safety-check jumps all
     * target it, with the tab named under TAB or EXTRA_JUMP_TO_TAB depending on the path.
     */
    private static final String MAINICS_ACTION = "wifi.intent.action.MAINACTIVITYICS_GLOBAL";
    private static final String EXTRA_JUMP_TO_TAB = "jump_to_tab";
    private static final String TAB = "tab";


    private ImageView imgStatusChecking;

    /**
     * Lifecycle of the dialog. Only INIT and CONNECTING accept a transition; every other value is
     * a final result screen.
     */
    public enum State {
        INIT, // 初始状态
        CONNECTING, // 连接中
        CONNECTED_SUCC, // 连接成功
        CONNECTED_SUCC_RISK, // 连接成功风险
        CONNECTED_SUCC_OPEN, // 连接成功开放
        CONNECTED_FAILED_FIND_MORE,//连接失败，找更多
        CONNECTED_FAILED_SWITCH, //连接失败，切换
        CONNECT_TIME_OUT_SWITCH,// 连接超时，切换
        CONNECT_TIME_OUT_FIND_MORE,//连接超时，找更多
    }

    private State curState = State.INIT;//当前状态

    private View rootView;
    private TextView tvTitle, tvDesc, tvResult, tvOperation;
    private View imgClose, imgSetting;
    private View llConnectResult;
    /**
     * SSID read once at construction from OuterConnectSupport; it is the title on every result
     * screen and the network the safety check looks up.
     */
    private String mSsid;
    /**
     * Access point offered on the switch screens; set either by the caller through
     * updateByState(State, WkAccessPoint) or by the timeout spinner from OuterConnectSupport.
     */
    private WkAccessPoint bestAp;
    private View rlChecking;
    private ImageView imgStatus;

    public OuterConnectDailog(@NonNull Context context) {
        super(context, R.style.BL_Theme_Light_Dialog_Alert_Bottom);
        init();
    }

    private void init() {
        mSsid = OuterConnectSupport.getInstance().getmConnectingSsid();
        // Back dismisses the dialog but touches outside do not, so a stray tap cannot close it
        // mid-check.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        rootView = getLayoutInflater().inflate(R.layout.dialog_outer_connet, null);
        setView(rootView);
        initViews(rootView);
        setListeners();
        // Leaving INIT here is what starts the check animations; the result states are reached
        // only through later calls.
        updateByState(State.CONNECTING);
    }

    private void test() {
        bestAp = new WkAccessPoint();
        bestAp.mSSID = "Xiaomi_kKk";
        bestAp.mBSSID = "02:00:00:00:00:01";
        bestAp.mRSSI = -45;
        bestAp.mSecurity = 2;
    }

    private void initViews(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        tvResult = rootView.findViewById(R.id.tv_result);
        tvOperation = rootView.findViewById(R.id.tv_operation);
        imgClose = rootView.findViewById(R.id.img_close);
        imgSetting = rootView.findViewById(R.id.img_setting);
        imgStatusChecking = rootView.findViewById(R.id.img_statusChecking);
        imgStatus = rootView.findViewById(R.id.img_status);
        rlChecking = rootView.findViewById(R.id.rl_checking);
        llConnectResult = rootView.findViewById(R.id.ll_connectResult);
    }

    /**
     * Close reports an analytics event and cancels; settings opens the settings activity but
     * leaves the dialog showing.
     */
    private void setListeners() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自己关闭
                AnalyticsAgent.getInstance().onEvent("popwin_cancel");
                cancel();
            }
        });
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(AppContext.getContext(), "com.elbebex.settings.ui.SettingsActivity");
                // The activity is started from the application context rather than an Activity,
                // which Android only allows with NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Builds an AccessPoint for the network the device is on now, but only if its SSID, with the
     * quotes Android stores around config SSIDs removed, equals ssid; otherwise returns null.
     */
    public AccessPoint getApBySsid(String ssid) {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiConfiguration wifiConfiguration = WifiHelper.getCurrentConfig(getContext());
        if (wifiConfiguration == null || !ssid.equals(WifiHelper.removeQuotes(wifiConfiguration.SSID))) {
            return null;
        }
        // Any failure while reading the connection or network state yields null, and the caller
        // then skips the safety-check jump.
        try {
            AccessPoint ap = new AccessPoint(wifiConfiguration);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiInfo info = ((WifiManager) getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            ap.update(info, networkInfo.getState());
            return ap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True while a result may still be applied; the spinner callbacks and both updateByState
     * overloads use it to ignore late events.
     */
    private boolean isInitOrConnecting() {
        return curState == State.CONNECTING || curState == State.INIT;
    }


    /**
     * Records the AP only while a result can still be applied, so a late report cannot replace the
     * AP behind a screen already shown.
     */
    public synchronized void updateByState(State state, WkAccessPoint ap) {
        if (isInitOrConnecting()) {
            this.bestAp = ap;
            updateByState(state);
        }
    }

    /**
     * 更新状态，对外接口
     *
     * @param state
     */
    public synchronized void updateByState(State state) {

        // A repeat of the current state does nothing. Once a result state is stored, the next
        // check rejects every later call, so the first result wins.
        if (curState == state) {
            return;
        }
        if (!isInitOrConnecting()) return;
        // Stored before the screen is built because updateUI reads curState to decide whether the
        // result line gets the keyed-Wi-Fi icon.
        curState = state;
        switch (state) {
            case CONNECTING://连接中
                showConnecting();
                break;
            case CONNECTED_SUCC://连接成功
                showConnectSucc();
                break;
            case CONNECTED_SUCC_RISK://连接风险
                showConnectSuccWithRisk();
                break;
            case CONNECTED_SUCC_OPEN://连接开放
                showConnectSuccWithOpen();
                break;
            case CONNECTED_FAILED_SWITCH://连接失败，切换连接
                showConnectFailedWithSwitch();
                break;
            case CONNECTED_FAILED_FIND_MORE://连接失败，找更多
                showConnectFailedWithFindMore();
                break;
            case CONNECT_TIME_OUT_FIND_MORE://超时，找更多
                showConnectTimeOutWithFindMore();
                break;
            case CONNECT_TIME_OUT_SWITCH://超时，切换
                showConnectTimeOutWithSwitch();
                break;
        }
    }

    /**
     * 连接中
     */
    public void showConnecting() {
        tvDesc.setText(R.string.outer_key_is_protecting_connection);
        // repeatCount adds extra runs of 500 ms each, so the three check icons finish after 0.5 s,
        // 1 s and 7 s (14 runs); the listener fires once, after the last run.
        startRotateAnim(R.id.img_apIdChecking, 0, 500, new LinearInterpolator(), new AnimationListenerAdapter(R.id.tv_apIdChecking, R.id.img_apIdChecking,
                R.drawable.ic_outer_complete, R.color.exam_black));
        startRotateAnim(R.id.img_apCheckSucc, 1, 500, new LinearInterpolator(), new AnimationListenerAdapter(R.id.tv_apCheckSucc,
                R.id.img_apCheckSucc, R.drawable.ic_outer_complete, R.color.exam_black) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!TextUtils.isEmpty(mSsid))
                    tvTitle.setText(mSsid);
            }
        });
        startRotateAnim(R.id.img_apSafeCon, 13, 500, new LinearInterpolator(),
                new AnimationListenerAdapter(R.id.tv_apSafeCon, R.id.img_apSafeCon, R.drawable.ic_outer_complete, R.color.exam_black));
        // Runs as long as the last check icon, 7 s. This override does not call super, so no icon
        // swap happens here; the status icon changes only through updateUI.
        startRotateAnim(R.id.img_statusChecking, 13, 500, new LinearInterpolator(),
                new AnimationListenerAdapter(R.id.img_status, R.drawable.ic_outer_connect_timeout) {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A real result reported during the 7 s has already left CONNECTING, so
                        // this late end does nothing.
                        if (!isInitOrConnecting()) return;
                        bestAp = OuterConnectSupport.getInstance().getBestAp();
                        // A best AP with a valid SSID gives the switch-offer timeout screen;
                        // otherwise the screen only offers to look for more APs.
                        if (bestAp != null && WifiHelper.isValidSsid(bestAp.mSSID)) {
                            updateByState(State.CONNECT_TIME_OUT_SWITCH);
                        } else {
                            updateByState(State.CONNECT_TIME_OUT_FIND_MORE);
                        }
                    }
                });
    }


    /**
     * 连接成功
     */
    private void showConnectSucc() {
        AnalyticsAgent.getInstance().onEvent("popwin_surfshow");
        updateUI(R.drawable.ic_outer_connect_succ, R.string.wifi_key_provide_protection,
                R.string.start_online_with_connect_success, R.string.start_online, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.getInstance().onEvent("popwin_surfcli");
                        goToDiscoverPage();
                    }
                });
    }


    /**
     * 连接成功，开放网络
     */
    private void showConnectSuccWithOpen() {
        AnalyticsAgent.getInstance().onEvent("popwin_opensecshow");
        updateUI(R.drawable.ic_outer_connect_succ_open, R.string.outer_connect_open_succ_tip,
                R.string.start_online_with_connect_success, R.string.safe_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.getInstance().onEvent("popwin_openseccli");
                        goToSafeCheckPage();
                    }
                });
    }

    /**
     * 连接成功，风险网络
     */
    private void showConnectSuccWithRisk() {
        AnalyticsAgent.getInstance().onEvent("popwin_risksecshow");
        updateUI(R.drawable.ic_outer_connect_succ_risk, R.string.outer_connect_risk_succ_tip,
                R.string.it_is_an_ap_with_safe_risk, R.string.safe_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.getInstance().onEvent("popwin_riskseccli");
                        goToSafeCheckPage();
                    }
                });
    }

    /**
     * 连接失败，切换
     */
    private void showConnectFailedWithSwitch() {
        // Needs a non-null bestAp, which the caller supplies through updateByState(State,
        // WkAccessPoint); the SSID and success rate shown both come from it.
        OuterConnectSupport.getInstance().onEventWithApInfo("popwin_resswitchshow", bestAp);
        // The rate is turned into text before formatting, so a getSuccPer result of 80 goes into
        // the tip string as "80%".
        String per = OuterConnectSupport.getInstance().getSuccPer(bestAp) + "%";
        String textTip = formatStr(R.string.outer_connect_failed_findmore_tip, per);
        updateUI(R.drawable.ic_outer_connect_failed, textTip, WifiHelper.removeQuotes(bestAp.getSSID()),
                R.string.switch_ap, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OuterConnectSupport.getInstance().onEventWithApInfo("popwin_resswitchcli", bestAp);
                        goToConnectPageAndConnectBestAp();
                    }
                });
    }

    /**
     * 连接失败，找更多
     */
    private void showConnectFailedWithFindMore() {
        AnalyticsAgent.getInstance().onEvent("popwin_moreapshow");
        updateUI(R.drawable.ic_outer_connect_failed, R.string.outer_connect_failed_tip, R.string.tips_connect_failed,
                R.string.look_for_more_ap, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.getInstance().onEvent("popwin_moreapcli");
                        goToConnetPage();

                    }
                });
    }

    /**
     * 连接超时，找更多
     */
    private void showConnectTimeOutWithFindMore() {
        AnalyticsAgent.getInstance().onEvent("popwin_moreapshow");
        updateUI(R.drawable.ic_outer_connect_failed, R.string.outer_connect_timeout_tip, R.string.outer_connect_timeout,
                R.string.look_for_more_ap, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.getInstance().onEvent("popwin_moreapcli");
                        goToConnetPage();
                    }
                });
    }

    /**
     * 连接超时，切换
     */
    private void showConnectTimeOutWithSwitch() {
        OuterConnectSupport.getInstance().onEventWithApInfo("popwin_conswitchshow", bestAp);
        String per = OuterConnectSupport.getInstance().getSuccPer(bestAp) + "%";
        String textTip = formatStr(R.string.outer_connect_timeout_findmore_tip, per);
        updateUI(R.drawable.ic_outer_connect_failed, textTip, WifiHelper.removeQuotes(bestAp.getSSID()),
                R.string.switch_ap, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OuterConnectSupport.getInstance().onEventWithApInfo("popwin_conswitchcli", bestAp);
                        goToConnectPageAndConnectBestAp();
                    }
                });
    }

    /**
     * 去发现页
     */
    private void goToDiscoverPage() {
        // Opens the main activity on its Discover tab, and CLEAR_TOP brings an existing instance
        // forward; the dialog then closes and the redirect is counted by OuterConnectLimitUtils.
        Intent intent = new Intent();
        intent.setPackage(getContext().getPackageName());
        intent.setAction(MAINICS_ACTION);
        intent.putExtra(TAB, "Discover");
        intent.putExtra("source", "popbconsuc");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityStarter.startActivity(getContext(), intent);
        cancel();
        OuterConnectLimitUtils.recordDredir1Event();
    }

    /**
     * 去连接一个ap并且高亮跳转到连接页
     */
    private void goToConnectPageAndConnectBestAp() {
        // Opens the Connect tab with bestAp attached so that page can connect to it;
        // isOuterConnectSource marks that the request came from this dialog.
        Intent intent = new Intent(MAINICS_ACTION);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra(EXTRA_JUMP_TO_TAB, "Connect");
        intent.putExtra("extra_jump_connect_ap", bestAp);
        intent.putExtra("isOuterConnectSource", true);
        intent.putExtra("source", "popbconfailcon");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.startActivity(getContext(), intent);
        cancel();
    }

    /**
     * 去安全检测页
     */
    private void goToSafeCheckPage() {
        // Safety-check intent; it is not started directly but nested inside the main-activity
        // intent as jump_to_intent.
        Intent goIntent = new Intent("wifi.intent.action.SECURITY_MAIN");
        goIntent.setPackage(getContext().getPackageName());
        // Uses the SSID captured at construction, so if the device has since joined another
        // network no page opens and the dialog simply closes.
        AccessPoint ap = getApBySsid(mSsid);
        if (ap != null) {
            DebugLog.debug(ap.toString());
            goIntent.putExtra("ssid", ap.mSSID);
            goIntent.putExtra("bssid", ap.mBSSID);
            goIntent.putExtra("security", ap.mSecurity);
            goIntent.putExtra("rssi", ap.mRSSI);
            Bundle mExtras = new Bundle();
            mExtras.putParcelable("jump_to_intent", goIntent);
            Intent intent = new Intent(OuterConnectDailog.MAINICS_ACTION);
            intent.putExtras(mExtras);
            intent.putExtra("source", "popbconsafe");
            ActivityStarter.startActivity(getContext(), intent);
        }
        // Runs whether or not a page was started, so the button always dismisses the dialog.
        cancel();
    }

    /**
     * 去连接页
     */
    private void goToConnetPage() {
        Intent intent = new Intent();
        intent.setPackage(getContext().getPackageName());
        intent.setAction(MAINICS_ACTION);
        intent.putExtra(TAB, "Connect");
        intent.putExtra("source", "popbconfail");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityStarter.startActivity(getContext(), intent);
        cancel();
    }


    /**
     * 格式化文本
     */
    private String formatStr(int desc, String arg) {
        // Loads the resource string and substitutes arg with String.format, so the resource must
        // hold one placeholder that takes a string.
        return String.format(getContext().getResources().getString(desc), arg);
    }


    private void updateUI(int imgStatus, int tvDesc, int tvResult, int tvOperation, View.OnClickListener listener) {
        // Resolves the resource IDs to strings and hands off to the String overload, which does
        // the work for every result screen.
        updateUI(imgStatus, getContext().getResources().getString(tvDesc),
                getContext().getResources().getString(tvResult), tvOperation, listener);
    }

    private void updateUI(int imgStatus, String tvDesc, String tvResult, int tvOperation, View.OnClickListener listener) {
        // The scan icons are stopped before the status crossfade starts, so the hidden checking
        // area is not left mid-rotation.
        clearScanAnimAndShowResult();
        startConnectCompleteAnim(imgStatus);
        // Resets the title to mSsid even if the CONNECTING animation has not yet set it.
        this.tvTitle.setText(mSsid);
        this.tvDesc.setText(tvDesc);
        // Only the two switch states put the keyed-Wi-Fi icon before the result text, which there
        // is the offered AP's SSID.
        if (curState == State.CONNECTED_FAILED_SWITCH || curState == State.CONNECT_TIME_OUT_SWITCH) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.wifi_status_keyed);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own size. The matching right padding balances the icon's width on the other side.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.tvResult.setCompoundDrawables(drawable, null, null, null);
            this.tvResult.setPadding(0, 0, drawable.getMinimumWidth(), 0);
        } else {
            this.tvResult.setPadding(0, 0, 0, 0);
        }
        this.tvResult.setText(tvResult);
        this.tvOperation.setText(tvOperation);
        this.tvOperation.setOnClickListener(listener);
    }

    private void clearScanAnimAndShowResult() {
        try {
            // end() jumps the safe-connection spinner to its final frame and fires its end
            // listener, so its tick appears at once. The two shorter spinners are only untagged.
            if (getAnim(R.id.img_apSafeCon).isRunning()) {
                getAnim(R.id.img_apSafeCon).end();
            }
            ((View) convert(R.id.img_apSafeCon)).setTag(null);
            ((View) convert(R.id.img_apIdChecking)).setTag(null);
            ((View) convert(R.id.img_apCheckSucc)).setTag(null);
        } catch (Exception e) {

        }
    }

    private void startConnectCompleteAnim(int completeDrawable) {
        // The status icon fades out together with the checking spinner, takes the result drawable
        // at the end of that fade, then fades back in while growing from half size with an
        // overshoot.
        ObjectAnimator outCheckAlpha = ObjectAnimator.ofFloat(imgStatusChecking, "alpha", 1f, 0f);
        ObjectAnimator outAlpha = ObjectAnimator.ofFloat(imgStatus, "alpha", 1f, 0f);
        ObjectAnimator inAlpha = ObjectAnimator.ofFloat(imgStatus, "alpha", 0f, 1f);
        ObjectAnimator inScaleX = ObjectAnimator.ofFloat(imgStatus, "scaleX", 0.5f, 1f);
        ObjectAnimator inScaleY = ObjectAnimator.ofFloat(imgStatus, "scaleY", 0.5f, 1f);
        inAlpha.setInterpolator(new OvershootInterpolator());
        inScaleX.setInterpolator(new OvershootInterpolator());
        inScaleY.setInterpolator(new OvershootInterpolator());
        outAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imgStatus.setImageResource(completeDrawable);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(outCheckAlpha).with(outAlpha);
        animatorSet.play(inAlpha).after(outAlpha);
        animatorSet.play(inScaleX).after(outAlpha);
        animatorSet.play(inScaleY).after(outAlpha);
        // The duration applies to each child animator, so fade-out plus fade-in take 800 ms in
        // all.
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only once the crossfade ends is the checking area hidden and the result block
                // shown, so the icon change stays visible.
                if (llConnectResult != null && rlChecking != null) {
                    imgStatusChecking.clearAnimation();
                    llConnectResult.setVisibility(View.VISIBLE);
                    rlChecking.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 旋转动画
     */
    private void startRotateAnim(int viewId, int repeatCount, int duration, Interpolator interpolator, Animator.AnimatorListener listenerAdapter) {
        // A missing view skips the animation, and its listener then never fires.
        View view = convert(viewId);
        if (view == null) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360.0F);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.addListener(listenerAdapter);
        objectAnimator.setRepeatCount(repeatCount);
        // The tag holds the animator so getAnim can later find and end it;
        // clearScanAnimAndShowResult sets it back to null.
        view.setTag(objectAnimator);
        objectAnimator.start();
    }


    /**
     * Returns the animator stored in the view's tag, or null when the tag holds none.
     */
    private Animator getAnim(int viewId) {
        View view = convert(viewId);
        if (view.getTag() instanceof Animator) {
            return (Animator) view.getTag();
        }
        return null;
    }


    /**
     * End-of-spin listener that swaps an icon to its completed drawable and optionally recolors a
     * label.
     */
    class AnimationListenerAdapter extends AnimatorListenerAdapter {
        TextView tv;
        ImageView imgView;
        int imageId = 0;
        int colorId = 0;

        /**
         * Icon-only form: tv stays null, so showComplete skips the label color change.
         */
        public AnimationListenerAdapter(int imgViewId, int imageId) {
            this.imgView = convert(imgViewId);
            this.imageId = imageId;
        }

        public AnimationListenerAdapter(int tvViewId, int imgViewId, int imageId, int colorId) {
            this.tv = convert(tvViewId);
            this.imgView = convert(imgViewId);
            this.imageId = imageId;
            this.colorId = colorId;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            showComplete();
        }

        /**
         * Each part is applied only if its view was found, so either form of the listener works.
         */
        private void showComplete() {

            if (imgView != null) {
                startScanCompleteAnim(imageId, imgView);
            }
            if (tv != null) {
                tv.setTextColor(getContext().getResources().getColor(colorId));
            }
        }

        private void startScanCompleteAnim(final int completeDrawable, final ImageView statusImg) {
            ObjectAnimator outAlpha = ObjectAnimator.ofFloat(statusImg, "alpha", 1f, 0f);
            ObjectAnimator inAlpha = ObjectAnimator.ofFloat(statusImg, "alpha", 0f, 1f);
            ObjectAnimator inScaleX = ObjectAnimator.ofFloat(statusImg, "scaleX", 0.2f, 1f);
            ObjectAnimator inScaleY = ObjectAnimator.ofFloat(statusImg, "scaleY", 0.2f, 1f);
            outAlpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (statusImg != null)
                        statusImg.setImageResource(completeDrawable);
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            // after() also adds outAlpha to the set, so the icon fades out for 300 ms, takes the
            // new drawable, then fades in and grows from one fifth size over another 300 ms.
            animatorSet.play(inAlpha).after(outAlpha);
            animatorSet.play(inScaleX).after(outAlpha);
            animatorSet.play(inScaleY).after(outAlpha);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }



    /**
     * Looks the ID up in the dialog's root view and returns it as whatever view type the caller's
     * assignment expects, or null if no such view exists.
     */
    public <T> T convert(int viewId) {
        try {
            return (T) rootView.findViewById(viewId);
        } catch (Exception e) {
            return null;
        }
    }
}
