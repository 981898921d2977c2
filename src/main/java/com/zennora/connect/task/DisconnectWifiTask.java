/*
 * On a background thread, drops the current Wi-Fi connection and waits up to about five seconds
 * for mobile data to report as enabled. It disables the network's saved configuration and then
 * disconnects. It returns 1 if mobile data is enabled at the end, otherwise 0. On the main thread
 * it sends a disconnect_wifi_key_y or _n event and passes the result to the callback.
 */
package com.zennora.connect.task;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.util.MobileDataUtils;
import com.elbebex.core.AppContext;
import com.elbebex.core.wifi.WifiUtils;
import com.elbebex.core.wifi.WifiConfigUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.elbebex.analytics.AnalyticsAgent;

public class DisconnectWifiTask extends AsyncTask<String, Integer, Integer> {

    private ResultCallback mCallback;

    public DisconnectWifiTask(ResultCallback cb) {
        mCallback = cb;
    }

    @Override
    protected Integer doInBackground(String... params) {
        WkAccessPoint connected = WifiUtils.getConnectedAccessPoint(AppContext.getContext());
        if (connected != null) {
            try {
                WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiConfiguration mConnectedConfig = WifiConfigUtils.getConfiguration(AppContext
                        .getContext(), connected);
                // A networkId of -1 means the configuration has no system id, so only the disable
                // step is skipped; disconnect still runs.
                if (mConnectedConfig != null && mConnectedConfig.networkId != -1) {
                    wifiManager.disableNetwork(mConnectedConfig.networkId);
                }
                // Any exception from the Wi-Fi calls is swallowed, so the wait for mobile data
                // still happens.
                wifiManager.disconnect();
            } catch (Exception e) {
            }
        }

        int count = 0;
        // Polls once a second for at most 5 sleeps. If data is already on, no sleep happens; if it
        // turns on after the second check, there are two sleeps.
        while (!MobileDataUtils.isMobileEnabled(AppContext.getContext())
                && count < 5) {
            SystemClock.sleep(1000);
            count++;
        }
        // Checked again after the loop, so enabling during the last sleep still counts.
        boolean enable = MobileDataUtils.isMobileEnabled(AppContext.getContext());
        DebugLog.log("enable mobile:" + enable);
        if (enable) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        StringBuilder sb = new StringBuilder("disconnect_wifi_key_");
        // A result of 1 gives "disconnect_wifi_key_y"; anything else gives "_n".
        sb.append(result.intValue() == 1 ? "y" : "n");
        AnalyticsAgent.getInstance().onEvent(sb.toString());
        if (mCallback != null) {
            mCallback.run(result, null, null);
        }
    }
}
