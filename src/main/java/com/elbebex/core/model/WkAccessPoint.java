/*
 * Value object for one access point. It is filled from a WifiConfiguration, from a scan result
 * through update, from a parcel or through its fields directly, and it is sent out as JSON or a
 * parcel. Identity is the pair of SSID and BSSID: equals, hashCode and update all compare SSID
 * exactly and BSSID ignoring case. This lets list lookups such as contains merge points that
 * differ only in BSSID letter case. Signal and security are data that update refreshes, not part
 * of identity.
 */
package com.elbebex.core.model;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Parcel;
import android.os.Parcelable;

import com.belvodor.log.DebugLog;
import com.elbebex.core.wifi.WifiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One WiFi access point: SSID, BSSID, security level (0 open, 1 WEP, 2 PSK, 3 EAP) and signal.
 * Two points are equal when SSID and BSSID match, BSSID ignoring case.
 */
public class WkAccessPoint implements Parcelable {

    public String mSSID;
    public String mBSSID;
    public int mSecurity;
    public int mRSSI;

    public WkAccessPoint() {
    }

    public WkAccessPoint(String ssid, String bssid) {
        mSSID = ssid;
        mBSSID = bssid;
    }

    /**
     * ap must not be null; all four fields are copied.
     */
    public WkAccessPoint(WkAccessPoint ap) {
        mSSID = ap.mSSID;
        mBSSID = ap.mBSSID;
        mSecurity = ap.mSecurity;
        mRSSI = ap.mRSSI;
    }

    public WkAccessPoint(WifiConfiguration config) {
        // A null SSID becomes an empty string rather than null. The signal is not part of a
        // configuration and stays 0.
        mSSID = config.SSID == null ? "" : WifiUtils.normalizeSsid(config.SSID);
        mBSSID = config.BSSID;
        mSecurity = WifiUtils.getSecurity(config);
    }

    protected WkAccessPoint(Parcel in) {
        // Reads in the same order writeToParcel writes: SSID, BSSID, security, signal. Changing
        // one order without the other mixes up the fields.
        mSSID = in.readString();
        mBSSID = in.readString();
        mSecurity = in.readInt();
        mRSSI = in.readInt();
    }

    public String getSSID() {
        return mSSID;
    }

    public void setSsid(String ssid) {
        mSSID = ssid;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public void setBssid(String bssid) {
        mBSSID = bssid;
    }

    public int getSecurity() {
        return mSecurity;
    }

    /**
     * Sets the level read from a scan result's capabilities string.
     */
    public void setSecurity(String capabilities) {
        mSecurity = WifiUtils.getSecurity(capabilities);
    }

    public int getRssi() {
        return mRSSI;
    }

    public boolean isSecuredByPassword() {
        // True only for WEP and PSK; open and EAP points give false.
        return mSecurity == WifiUtils.SECURITY_WEP || mSecurity == WifiUtils.SECURITY_PSK;
    }

    /**
     * Takes the signal and security of a scan result for the same SSID and BSSID.
     */
    public boolean update(ScanResult result) {
        // A mismatch, or a null SSID or BSSID here, leaves the point unchanged and returns false.
        if (mSSID != null && mSSID.equals(result.SSID)
                && mBSSID != null && mBSSID.equalsIgnoreCase(result.BSSID)) {
            mRSSI = result.level;
            mSecurity = WifiUtils.getSecurity(result);
            return true;
        }
        return false;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null SSID or BSSID is left
            // out of the JSON.
            json.put("ssid", mSSID);
            json.put("bssid", mBSSID);
            json.put("security", mSecurity);
            json.put("rssi", mRSSI);
        } catch (JSONException e) {
            DebugLog.exception(e);
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WkAccessPoint)) {
            return false;
        }
        WkAccessPoint other = (WkAccessPoint) o;
        // For example, BSSIDs AA:BB and aa:bb with the same SSID are equal.
        return (mSSID == null ? other.mSSID == null : mSSID.equals(other.mSSID))
                && (mBSSID == null ? other.mBSSID == null : mBSSID.equalsIgnoreCase(other.mBSSID));
    }

    @Override
    public int hashCode() {
        int h = mSSID == null ? 0 : mSSID.hashCode();
        // The BSSID is lowercased before hashing so that points equal under equalsIgnoreCase also
        // share a hash code.
        return 31 * h + (mBSSID == null ? 0 : mBSSID.toLowerCase().hashCode());
    }

    @Override
    public String toString() {
        return "ssid:" + mSSID + " bssid:" + mBSSID + " security:" + mSecurity + " rssi:" + mRSSI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSSID);
        dest.writeString(mBSSID);
        dest.writeInt(mSecurity);
        dest.writeInt(mRSSI);
    }

    public static final Creator<WkAccessPoint> CREATOR = new Creator<WkAccessPoint>() {
        @Override
        public WkAccessPoint createFromParcel(Parcel in) {
            return new WkAccessPoint(in);
        }

        @Override
        public WkAccessPoint[] newArray(int size) {
            return new WkAccessPoint[size];
        }
    };
}
