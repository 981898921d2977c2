/*
 * Like the Wi-Fi disconnect task, but it also asks MobileDataUtils to turn mobile data on and
 * waits up to about ten seconds. It sends an enable_mobile_key event: on success the event
 * includes the number of one-second waits. On failure it returns 0 and passes the message "10003"
 * to the callback.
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

public class EnableMobileNetworkTask extends AsyncTask<String, Integer, Integer> {

	private ResultCallback mCallback;
	/**
	 * Set only on failure and null otherwise; passed to the callback as its message argument.
	 */
	private String mRetMsg;

	public EnableMobileNetworkTask(ResultCallback cb) {
		mCallback = cb;
		
	}

	@Override
	protected Integer doInBackground(String... params) {
		WkAccessPoint connected = WifiUtils.getConnectedAccessPoint(AppContext.getContext());
		if (connected != null) {
			WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(
					Context.WIFI_SERVICE);
			WifiConfiguration mConnectedConfig = WifiConfigUtils.getConfiguration(AppContext
					.getContext(), connected);
			if (mConnectedConfig != null && mConnectedConfig.networkId != -1) {
				wifiManager.disableNetwork(mConnectedConfig.networkId);
			}
			wifiManager.disconnect();
			
		}
		
		// Mobile data is requested before polling, so the loop measures how long the switch takes
		// to show.
		MobileDataUtils.setMobileEnabled(AppContext.getContext(), true);
		int count = 0;
		// Example: if data reports enabled after three sleeps, count is 3 and
		// "enable_mobile_key_y" is sent with "3". If it never does, the loop stops at 10 and the
		// final check decides.
		while (!MobileDataUtils.isMobileEnabled(AppContext.getContext())
				&& count < 10) {
			SystemClock.sleep(1000);
			count++;
		}
		boolean enable = MobileDataUtils.isMobileEnabled(AppContext.getContext());
		DebugLog.log("enable mobile:" + enable);
		
		if (enable) {
			AnalyticsAgent.getInstance().onEvent("enable_mobile_key_y", String.valueOf(count));
		} else {
			AnalyticsAgent.getInstance().onEvent("enable_mobile_key_n");
		}
		if (!enable) {
			mRetMsg = "10003";
			return 0;
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (mCallback != null) {
			mCallback.run(result, mRetMsg, null);
		}
	}
}
