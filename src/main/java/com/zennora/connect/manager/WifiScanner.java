/*
 * Runs a repeating Wi-Fi scan and builds the list of networks to show. The scan loop is
 * self-driving: each MSG_DO_SCAN message requests a scan and posts itself again after mInterval,
 * until stop removes the pending message. Broadcast message 128002 is forwarded to the callback as
 * SCAN_RESULTS_AVAILABLE, and a failed scan request is reported with code 0. constructAccessPoints
 * merges saved configurations with current scan results and fills ApKeyCache before sorting,
 * because AccessPoint ordering reads that cache.
 */
package com.zennora.connect.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.belvodor.common.ResultCallback;
import com.belvodor.msg.MessageHandler;
import com.elbebex.cache.AccessPointCache;
import com.elbebex.core.AppContext;
import com.elbebex.core.config.LocalKeyConf;
import com.zennora.connect.database.ApKeyCache;
import com.zennora.connect.model.AccessPoint;
import com.zennora.connect.model.AccessPointKey;
import com.zennora.connect.ui.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiScanner {
	/**
	 * Local id for the scan loop, kept separate from the broadcast id in IDS.
	 */
	private final int MSG_DO_SCAN = 101;
	private final int[] IDS = new int[] { 128002 };
	private final MessageHandler mHandler = new MessageHandler(IDS) {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			DebugLog.debug("handle what:" + what);
			if (what == 128002) {
				if (mCallback != null) {
					mCallback.run(1, "SCAN_RESULTS_AVAILABLE", null);
				}
			} else if (what == MSG_DO_SCAN) {
				doScanOnce();
				// Re-posting after each scan keeps the loop going; mInterval is in milliseconds,
				// so 30000 gives one scan every 30 s.
				mHandler.sendEmptyMessageDelayed(MSG_DO_SCAN, mInterval);
			}
		}
	};
	private long mInterval;
	private boolean mStarted;
	private WifiManager mWifiManager;
	private ConnectivityManager mCM;
	private Context mContext;
	private ResultCallback mCallback;

	public WifiScanner(Context context, ResultCallback callback) {
		mContext = context;
		mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		mCM = (ConnectivityManager) mContext
				.getSystemService(mContext.CONNECTIVITY_SERVICE);
		mCallback = callback;
	}

	public void start(long interval) {
		mInterval = interval;
		mStarted = true;
		startListener();
		// Calling start twice must not create a second loop running in parallel; a second call
		// only updates the interval for later posts.
		if (!mHandler.hasMessages(MSG_DO_SCAN)) {
			mHandler.sendEmptyMessage(MSG_DO_SCAN);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeMessages(MSG_DO_SCAN);
		stopListener();
	}

	/**
	 * Dropping the pending message before posting a new one triggers a scan now and restarts the
	 * interval from this moment; the call does nothing unless started.
	 */
	public void forceScan() {
		if (!mStarted) {
			return;
		}
		mHandler.removeMessages(MSG_DO_SCAN);
		mHandler.sendEmptyMessage(MSG_DO_SCAN);
	}

	private void doScanOnce() {
		boolean result = false;
		try {
			// A thrown exception is treated like a false return and reported as START_SCAN_FAILED.
			result = mWifiManager.startScan();
		} catch (Exception e) {
		}
		if (!result) {
			mCallback.run(0, "START_SCAN_FAILED", null);
		}
	}

	private void startListener() {
		AppContext.addListener(mHandler);
	}

	private void stopListener() {
		AppContext.removeListener(mHandler);
	}

	/**
	 * Saved networks are added first, so that scan results with the same SSID merge into them
	 * instead of creating duplicates.
	 */
	public List<AccessPoint> constructAccessPoints() {
		List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
		Multimap<String, AccessPoint> apMap = new Multimap<String, AccessPoint>();
		List<WifiConfiguration> configs = null;
		WifiInfo wiFiInfo = null;
		NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
		try {
			configs = mWifiManager.getConfiguredNetworks();
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		// Connection info is read only when saved networks are available; otherwise wiFiInfo stays
		// null and state stays UNKNOWN.
		if (configs != null) {
			wiFiInfo = mWifiManager.getConnectionInfo();
			NetworkInfo info = mCM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			DebugLog.debug("WifiInfo:" + wiFiInfo, new Object[] {});
			DebugLog.debug("NetworkInfo:" + info, new Object[] {});
			if (info != null) {
				state = info.getState();
			} else {
				// With no Wi-Fi NetworkInfo the state is null, so no entry built here counts as
				// connected or connecting.
				state = null;
			}
			for (WifiConfiguration config : configs) {
				AccessPoint accessPoint = new AccessPoint(config);
				accessPoint.update(wiFiInfo, state);
				accessPoints.add(accessPoint);
				apMap.put(accessPoint.mSSID, accessPoint);
			}
		}
		List<ScanResult> results = null;
		try {
			results = mWifiManager.getScanResults();
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		int scanSize = 0;
		if (results != null) {
			for (ScanResult result : results) {
				// Ignore hidden and ad-hoc networks.
				if (result.SSID == null || result.SSID.length() == 0
						|| result.capabilities.contains("[IBSS]")) {
					continue;
				}
				if (result.SSID.equals("<unknown ssid>")) {
					continue;
				}
				scanSize++;
				boolean found = false;
				// update accepts a result only when both SSID and security match, so one SSID can
				// have a saved WPA entry and a separate open entry built from the scan.
				for (AccessPoint accessPoint : apMap.getAll(result.SSID)) {
					if (accessPoint.update(result)) {
						found = true;
					}
				}
				if (!found) {
					AccessPoint accessPoint = new AccessPoint(result);
					// Example: the device is connected to a network that is not saved. The
					// scan-only entry gets the live state when its SSID equals the connection's
					// SSID with the quotes removed and no saved entry shares that SSID.
					if (wiFiInfo != null &&
    					wiFiInfo.getSSID() != null &&
        					removeDoubleQuotes(wiFiInfo.getSSID()).equals(accessPoint.getSSID())
    					&& apMap.getAll(result.SSID).size() == 0) {
						accessPoint.setState(state);
					}
					accessPoints.add(accessPoint);
					apMap.put(accessPoint.mSSID, accessPoint);
				}
			}
		}
		// If no usable scan results are found, saved networks are dropped too and the method
		// returns an empty list.
		if (scanSize == 0) {
			apMap.clear();
			accessPoints.clear();
		}
		// The key cache is rebuilt before sorting because compareTo ranks entries by it; only
		// entries with a known signal level are checked.
		if (LocalKeyConf.isEnabled()) {
			if (AccessPointCache.isAvailable()) {
				ApKeyCache.getInstance().clear();
				for (AccessPoint accessPoint : accessPoints) {
					if (accessPoint.getLevel() != -1) {
						boolean hasKey = AccessPointCache.getCachedFlag(accessPoint.getSSID(), accessPoint.getBSSID());
						if (hasKey) {
							ApKeyCache.getInstance().put(accessPoint.getSSID(),
									new AccessPointKey(accessPoint));
						}
					}
				}
			} else {
				// While the access point cache is not ready, a second SCAN_RESULTS_AVAILABLE is
				// sent 1 s later so the list gets rebuilt once it is ready.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mCallback != null) {
							mCallback.run(1, "SCAN_RESULTS_AVAILABLE", null);
						}
					}
				}, 1000);
			}
		}

		Collections.sort(accessPoints);
		return accessPoints;
	}

	/**
	 * Removes enclosing double quotes (") from the given text, whether it is
	 * a SSID or other text.
	 */
	public static String removeDoubleQuotes(String string) {
		// Example: the text "Home" wrapped in quotes becomes Home. A lone quote character stays
		// unchanged, because the length must exceed 1. Null and empty input are returned as they
		// are.
		if (TextUtils.isEmpty(string)) {
			return string;
		}
		int length = string.length();
		if ((length > 1) && (string.charAt(0) == '"')
				&& (string.charAt(length - 1) == '"')) {
			string = string.substring(1, length - 1);
		}
		return string;
	}
}
