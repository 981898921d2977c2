/*
 * Models one Wi-Fi network by merging a saved configuration, scan results and live connection
 * info, and defines the order in which lists are shown. mRSSI uses Integer.MAX_VALUE to mean
 * unknown signal, and networkId -1 means no saved configuration. compareTo reads the singleton
 * key, plugin and reward caches, so the sort order depends on their contents at sort time. equals
 * is defined through compareTo.
 */
package com.zennora.connect.model;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belvodor.log.DebugLog;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.wifi.WifiUtils;
import com.elbebex.core.model.WkAccessPoint;
import com.zennora.connect.database.ApKeyCache;
import com.zennora.connect.database.ApPluginCache;
import com.zennora.connect.database.ApRewardCache;

public class AccessPoint extends WkAccessPoint implements
		Comparable<AccessPoint> {
	/**
	 * Marks an entry that has no saved configuration behind it.
	 */
	private final int INVALID_NETWORK_ID = -1;

	private WifiConfiguration mConfig;

	public int networkId;

	private WifiInfo mInfo;
	private NetworkInfo.State mState;

	private boolean mWpsAvailable;

	enum PskType {
		UNKNOWN, WPA, WPA2, WPA_WPA2
	}

	/**
	 * Parsed only when the security code is 2; otherwise it keeps its earlier value.
	 */
	private PskType mPsk_Type = PskType.UNKNOWN;
	private String mPassword = "";

	private AccessPoint() {
	}

	public AccessPoint(ScanResult result) {
		loadResult(result);
	}

	public AccessPoint(WifiConfiguration config) {
		loadConfig(config);
	}

	/**
	 * Loads the config first, then replaces SSID, BSSID, network id and RSSI with the live
	 * connection values; wifiInfo must be non-null.
	 */
	public AccessPoint(WifiConfiguration config, WifiInfo wifiInfo) {
		loadConfig(config);
		mSSID = (wifiInfo.getSSID() == null) ? "" : WifiUtils
				.normalizeSsid(wifiInfo.getSSID());
		mBSSID = wifiInfo.getBSSID();
		mSecurity = WifiUtils.getSecurity(config);
		networkId = wifiInfo.getNetworkId();
		mConfig = config;
		mRSSI = wifiInfo.getRssi();
	}

	public AccessPoint(String ssid, String bssid, int security) {
		super(ssid, bssid);
		mSecurity = security;
		networkId = INVALID_NETWORK_ID;
		mRSSI = Integer.MAX_VALUE;
	}

	/**
	 * A shallow copy: the clone shares the same WifiConfiguration and WifiInfo objects.
	 */
	public AccessPoint copy() {
		AccessPoint output = new AccessPoint();
		output.mConfig = mConfig;
		output.mSSID = mSSID;
		output.mRSSI = mRSSI;
		output.mSecurity = mSecurity;
		output.mPassword = mPassword;
		output.mBSSID = mBSSID;
		output.mInfo = mInfo;
		output.mState = mState;
		output.mPsk_Type = mPsk_Type;
		output.mState = mState;
		output.networkId = networkId;
		output.mWpsAvailable = mWpsAvailable;
		return output;
	}

	public WkAccessPoint toWkAccessPoint() {
		WkAccessPoint ap = new WkAccessPoint(mSSID, mBSSID);
		ap.mRSSI = mRSSI;
		ap.mSecurity = mSecurity;
		return ap;
	}

	/**
	 * Example: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" yields WPA_WPA2. "WPA2-PSK" does not contain
	 * "WPA-PSK", so the two checks stay independent.
	 */
	static private PskType getPskType(ScanResult result) {
		boolean wpa = result.capabilities.contains("WPA-PSK");
		boolean wpa2 = result.capabilities.contains("WPA2-PSK");
		if (wpa2 && wpa) {
			return PskType.WPA_WPA2;
		} else if (wpa2) {
			return PskType.WPA2;
		} else if (wpa) {
			return PskType.WPA;
		} else {
			DebugLog.error("Received abnormal flag string: " + result.capabilities);
			return PskType.UNKNOWN;
		}
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		mPassword = password;
	}

	public void setConfig(WifiConfiguration config) {
		mConfig = config;
	}
	
	/**
	 * Unlike setConfig, this also takes the config's network id, which affects the saved-first
	 * ordering; config must be non-null.
	 */
	public void setConfigWithNetworkId(WifiConfiguration config) {
		mConfig = config;
		networkId = config.networkId;
	}

	public void loadConfig(WifiConfiguration config) {
		mSSID = (config.SSID == null) ? "" : WifiUtils
				.normalizeSsid(config.SSID);
		mBSSID = config.BSSID;
		mSecurity = WifiUtils.getSecurity(config);
		networkId = config.networkId;
		// A saved config carries no signal, so RSSI starts unknown until a scan result or
		// connection info supplies one.
		mRSSI = Integer.MAX_VALUE;
		mConfig = config;
	}

	public void loadResult(ScanResult result) {
		mSSID = result.SSID;
		mBSSID = result.BSSID;
		mSecurity = WifiUtils.getSecurity(result);
		mWpsAvailable = mSecurity != 3
				&& result.capabilities.contains("WPS");
		if (mSecurity == 2) {
			mPsk_Type = getPskType(result);
		}
		networkId = INVALID_NETWORK_ID;
		// A reported level of -1 is stored as unknown rather than as a real reading.
		if (result.level == -1) {
			mRSSI = Integer.MAX_VALUE;
		} else {
			mRSSI = result.level;
		}
	}

	/**
	 * Precedence: active, reward, key, plugin, open before secured, known signal, saved, stronger
	 * signal, then SSID ignoring case. Example: two open unsaved entries at -50 and -70 dBm sort
	 * with -50 first.
	 */
	@Override
	public int compareTo(AccessPoint other) {
		// Active one goes first.
		if ((this.isConnected() || this.isConnecting())
				&& !(other.isConnected() || other.isConnecting())) {
			return -1;
		}
		if ((other.isConnected() || other.isConnecting())
				&& !(this.isConnected() || this.isConnecting())) {
			return 1;
		}

		boolean isKeyA = ApKeyCache.getInstance().contains(this);
		boolean isKeyB = ApKeyCache.getInstance().contains(other);

		boolean isPluginA = ApPluginCache.getInstance().contains(this);
		boolean isPluginB = ApPluginCache.getInstance().contains(other);

		boolean isRewardA = ApRewardCache.getInstance().contains(this);
		boolean isRewardB = ApRewardCache.getInstance().contains(other);

		if (isRewardA && !isRewardB) {
			return -1;
		}

		if (!isRewardA && isRewardB) {
			return 1;
		}

		// When both entries are in the key cache or both are in the plugin cache, secured goes
		// ahead of open, which reverses the later open-first rule.
		if ((isKeyA && isKeyB) || (isPluginA && isPluginB)) {
			if (this.mSecurity != 0 && other.mSecurity == 0) {
				return -1;
			}
			if (this.mSecurity == 0 && other.mSecurity != 0) {
				return 1;
			}
		}
		
		if (isKeyA && !isKeyB) {
			return -1;
		}

		if (!isKeyA && isKeyB) {
			return 1;
		}
		
		if (isPluginA && !isPluginB) {
			return -1;
		}

		if (!isPluginA && isPluginB) {
			return 1;
		}

		if (this.mSecurity == 0 && other.mSecurity != 0) {
			return -1;
		}
		if (this.mSecurity != 0 && other.mSecurity == 0) {
			return 1;
		}

		// Points with a known signal strength go first.
		if (mRSSI != Integer.MAX_VALUE && other.mRSSI == Integer.MAX_VALUE) {
			return -1;
		}
		if (mRSSI == Integer.MAX_VALUE && other.mRSSI != Integer.MAX_VALUE) {
			return 1;
		}
		if (this.networkId != INVALID_NETWORK_ID
				&& other.networkId == INVALID_NETWORK_ID) {
			return -1;
		}
		if (this.networkId == INVALID_NETWORK_ID
				&& other.networkId != INVALID_NETWORK_ID) {
			return 1;
		}
		// The arguments are swapped so that the stronger signal gives a negative result and sorts
		// earlier.
		int comp = WifiManager.compareSignalLevel(other.mRSSI, this.mRSSI);
		if (comp != 0) {
			return comp;
		}

		// Do a fall back sorting.
		return mSSID.compareToIgnoreCase(other.mSSID);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AccessPoint)) {
			return false;
		}
		return (this.compareTo((AccessPoint) other) == 0);
	}

	@Override
	public int hashCode() {
		int result = 0;
		// Combines RSSI with an SSID hash that ignores case, matching the case-insensitive SSID
		// tie-break.
		result += 19 * mRSSI;
		result += 29 * foldedHash(mSSID);
		return result;
	}

	private static int foldedHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public boolean update(ScanResult result) {
		// A matching result updates BSSID to that result's, while RSSI is kept only if stronger,
		// so several results for one SSID leave the best signal.
		if (mSSID.equals(result.SSID) && mSecurity == WifiUtils.getSecurity(result)) {
			mBSSID = result.BSSID;
			if (WifiManager.compareSignalLevel(result.level, mRSSI) > 0) {
				mRSSI = result.level;
			}
			if (mSecurity == 2) {
				mPsk_Type = getPskType(result);
			}
			return true;
		}
		return false;
	}

	public void update(WifiInfo info, NetworkInfo.State state) {
		// Only the saved entry whose id matches the live connection takes its info; any other
		// entry has earlier live info and state cleared, so a stale connected state does not
		// survive.
		if (info != null && networkId != INVALID_NETWORK_ID
				&& networkId == info.getNetworkId()) {
			mRSSI = info.getRssi();
			this.mInfo = info;
			this.mState = state;
		} else if (this.mInfo != null) {
			this.mInfo = null;
			this.mState = null;
		}
	}

	public void setState(NetworkInfo.State state) {
		this.mState = state;
	}

	/**
	 * @return Returns {@code 0, 1, 2, 3} according to signal strength.
	 *  Returns -1 when WiFi signal strength has not been established.
	 */
	public int getLevel() {
		if (mRSSI == Integer.MAX_VALUE) {
			return -1;
		}
		// The signal is mapped into four buckets, giving a value from 0 to 3.
		return WifiManager.calculateSignalLevel(mRSSI, 4);
	}

	public WifiConfiguration getConfig() {
		return mConfig;
	}

	public void setDisconnected() {
		mState = NetworkInfo.State.DISCONNECTED;
	}

	public boolean isConnected() {
		return mState == NetworkInfo.State.CONNECTED;
	}

	public boolean isConnecting() {
		return mState == NetworkInfo.State.CONNECTING;
	}
	
	public boolean isConnectedOrConecting() {
		return mState == NetworkInfo.State.CONNECTED ||
				mState == NetworkInfo.State.CONNECTING;
	}

	public boolean isOkToTryEap(Context context) {
		String useEap = KeyValueStore.getEapSetting(context);
		// True only when the stored setting is exactly the string true, the device runs Android
		// 5.0 or later, and the security code is 3.
		if ("true".equals(useEap)
				&& Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
				&& mSecurity == 3) {
			return true;
		}
		return false;
	}
	
}
