/*
 * Decides whether the outer connect pop-up may be shown for the current Wi-Fi network by running
 * the checks in isAdapt in order; the first check that fails decides and is logged. A pass is
 * counted as a show in this instance's counters and in the daily count persisted by
 * OuterConnectLimitUtils. The checks read the "popupwindow" remote config, the dredir1 record, the
 * connected network's configuration and the app's preference switch.
 */
package com.zennora.connect.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.format.DateUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;
import com.elbebex.core.PrefUtils;
import com.elbebex.core.config.ABTestingConf;
import com.elbebex.core.config.ConfigLoader;
import com.elbebex.core.wifi.WifiUtils;
import com.zennora.connect.database.ApConnectedCache;
import com.zennora.connect.model.AccessPoint;

import org.json.JSONObject;

/**
 * 判断是否可用
 */
public class OuterConnectRulesAdapter {

    /**
     * mTimes and mLastShowTime are per instance and start at 0, so the first check always passes
     * the interval test. The limit is checked against mTimes, not the persisted daily count; mTimes
     * starts again at 0 when the last show was not today.
     */
    private int mTimes = 0;
    private long mLastShowTime = 0;

    /**
     * Passed to VieMonitor.isStupidRunning when the config option is 1 or 2.
     */
    private ActivityManager mActivityManager;

    public OuterConnectRulesAdapter(ActivityManager mActivityManager) {
        this.mActivityManager = mActivityManager;
    }

    /**
     * A true result is itself recorded as a show, so calling this without then showing still uses
     * up the budget. For example, with limit 5 and a 5-minute interval, a pass at 10:00 makes a
     * call at 10:03 fail, while a call at 10:06 passes if mTimes is below 5. The config-only
     * checks run before the ones that query Wi-Fi state.
     */
    public boolean isAdapt() {
        long currentTime = System.currentTimeMillis();
        // mLastShowTime of 0 is never today, so the first call also resets mTimes.
        if (!DateUtils.isToday(mLastShowTime)) {// 新的一天重置频次
            mTimes = 0;
        }
        boolean support = true;
        // 配置总开关
        if (!ABTestingConf.isEnabled()) {
            support = false;
            DebugLog.log("OUTER support is false due to is not enable");
        } else if (!isViePermit()) {// 檢測GJ的状态
            support = false;
            DebugLog.log("OUTER support is false due to vie is not allowed");
        } else if (hasDredir1()) {// 判断是否重定向
            support = false;
            DebugLog.log("OUTER support is false due to has dredir1");
        } else if (mTimes >= OuterConnectLimitUtils.getFrequenceLimit()) {// 频次限制
            support = false;
            DebugLog.log("OUTER support is false due to limit is "
                    + OuterConnectLimitUtils.getFrequenceLimit() + " and current show times is"
                    + mTimes);
        } else if ((currentTime - mLastShowTime) < OuterConnectLimitUtils.getFrequenceTime()) {// 频度
            support = false;
            DebugLog.log("OUTER support is false due to interval time is "
                    + OuterConnectLimitUtils.getFrequenceTime() + " and last show time is"
                    + mLastShowTime);
        } else if (!showDialog()) {// 判断是否弹出dialog
            support = false;
            DebugLog.log("OUTER support is false due to open conf");
        } else if (hasConnected()) {// 判断是否连过
            support = false;
            DebugLog.log("OUTER support is false due to has connected");
        } else if (!PrefUtils.isPrefEnabled(AppContext.getAppContext())) {// 判断设置开关是否打开
            support = false;
            DebugLog.log("OUTER support is false due to pref is closed");
        }

        // Only a passing check updates the counters; failed checks leave every limit unchanged.
        if (support) {// 更新频次和频度
            mTimes++;
            mLastShowTime = currentTime;

            OuterConnectLimitUtils.addCount();
        }

        DebugLog.log("OUTER isAdapt is " + support + ": ，times: " + mTimes + ", mLastShowTime: "
                + mLastShowTime);
        return support;
    }

    /**
     * 检测GJ的状态
     * 
     * @return 0 任何状态下都可以注册广播，1GJ必须是启动状态，2GJ必须是停止状态，3GJ不能注册
     */
    private boolean isViePermit() {
        // Values outside 0 to 3 fall through to true, so an option of 4 permits the pop-up.
        int viePermit = getVieOption();
        if (viePermit == 0) {
            return true;
        } else if (viePermit == 3) {
            DebugLog.log("OUTER register false due to option: " + viePermit);
            return false;
        } else if (viePermit == 2 && VieMonitor.isStupidRunning(mActivityManager)) {
            DebugLog.log("OUTER register false due to option: " + viePermit);
            return false;
        } else if (viePermit == 1 && !VieMonitor.isStupidRunning(mActivityManager)) {
            DebugLog.log("OUTER register false due to option: " + viePermit);
            return false;
        }
        return true;
    }

    private int getVieOption() {

        // Defaults to 0, which permits the pop-up, when the config or the key is missing or
        // reading it throws.
        int popwinGj = 0;
        try {
            JSONObject json = ConfigLoader.getInstance(AppContext.getAppContext())
                    .getJSONObject("popupwindow");
            if (json != null) {
                popwinGj = json.optInt("popwin_unfamap_gj", 0);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        DebugLog.log("outer vieOption:" + popwinGj);

        return popwinGj;
    }

    /**
     * 判断是否已经点黑
     * 
     * @return true 已经点了， false没有点
     */
    private boolean hasDredir1() {
        // A record from an earlier day is cleared inside hasRecordDredir1Event and reads as false.
        return OuterConnectLimitUtils.hasRecordDredir1Event();
    }

    /**
     * 判断是否弹出dialog
     * 
     * 1 仅加密连接显示dialog。2 开放连接也显示dialog。
     * 
     * @return true 显示dialog，false 不显示dialog
     */
    private boolean showDialog() {
        // 默认是弹
        int pTcSsid = 1;

        try {
            JSONObject json = ConfigLoader.getInstance(AppContext.getAppContext())
                    .getJSONObject("popupwindow");
            if (json != null) {
                pTcSsid = json.optInt("p_tc_ssid", 1);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        // Without a current access point this gives false, which blocks the pop-up. Secured
        // networks (security not 0) always qualify, and open ones only when p_tc_ssid is 2. For
        // example, an open network under the default of 1 gives false.
        AccessPoint ap = getApBySsid();
        if (ap != null
                && (ap.getSecurity() != 0 || pTcSsid == 2)) {
            return true;
        }
        return false;
    }

    private AccessPoint getApBySsid() {
        // Builds a fresh AccessPoint from the current WifiConfiguration, then updates it with the
        // connection info and the Wi-Fi NetworkInfo state. It returns null when there is no
        // current configuration or when any step throws. It runs again for each caller, so isAdapt
        // can build it twice.
        ConnectivityManager mConnectivityManager = (ConnectivityManager)AppContext
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiConfiguration currentWifi = WifiUtils
                .getCurrentConfig(AppContext.getAppContext());

        try {
            if (currentWifi != null) {
                AccessPoint ap = new AccessPoint(currentWifi);
                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                ap.update(((WifiManager)AppContext.getAppContext().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo(), networkInfo.getState());
                return ap;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 判断是否已经连过
     * 
     * @return true 已经连过，false连过
     */
    private boolean hasConnected() {
        // With no current access point this check does not block; otherwise the result is
        // ApConnectedCache's contains answer for that access point.
        AccessPoint ap = getApBySsid();
        if (ap != null) {
            final ApConnectedCache cache = ApConnectedCache.getInstance();
            return cache.contains(ap);
        }

        return false;
    }
}
