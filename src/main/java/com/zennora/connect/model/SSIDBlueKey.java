/*
 * Serializable key made of an SSID and BSSID that defines value equality for use in sets and maps,
 * plus a check against a live access point.
 */
package com.zennora.connect.model;

import android.text.TextUtils;

import com.elbebex.core.model.WkAccessPoint;

import java.io.Serializable;

public class SSIDBlueKey implements Serializable {
    private static final long serialVersionUID = -6655097248288732968L;
    // 蓝钥匙，SSID+BSSID
    private String mSSID;
    private String mBSSID;

    /**
     * Nulls become "" so hashCode, equals and toString never meet a null field.
     */
    public SSIDBlueKey(String ssid, String bssid) {
        if (bssid == null) {
            bssid = "";
        }
        if (ssid == null) {
            ssid = "";
        }
        mSSID = ssid;
        mBSSID = bssid;
    }
    
    /**
     * Always false when the SSID is empty. The BSSID compare is case-sensitive, unlike findAp, so
     * "AA:BB" and "aa:bb" do not match here.
     */
    public boolean isSameAp(WkAccessPoint ap) {
        if (!TextUtils.isEmpty(mSSID)) {
            if (mSSID.equals(ap.getSSID())) {
                if (mBSSID.equals(ap.getBSSID())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal keys hash alike.
        return mSSID.hashCode() + mBSSID.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SSIDBlueKey) {
            SSIDBlueKey other = (SSIDBlueKey) obj;
            return other.mSSID.equals(mSSID) && other.mBSSID.equals(mBSSID);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return mSSID + " " + mBSSID;
    }
}
