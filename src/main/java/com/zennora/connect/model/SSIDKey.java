/*
 * Value key of an SSID and a security type, with null SSID stored as "" and negative security
 * stored as 0.
 */
package com.zennora.connect.model;

/**
 * SSID和安全类型组成的key
 * 
 */
public class SSIDKey {
    private String mSSID;
    private int mSecurity;

    public SSIDKey(String ssid, int security) {
        if (ssid == null) {
            ssid = "";
        }
        // Clamping makes a security of -1 equal to 0, so both produce the same key and hash.
        if (security < 0) {
            security = 0;
        }
        mSSID = ssid;
        mSecurity = security;
    }

    @Override
    public int hashCode() {
        return mSSID.hashCode() + mSecurity;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SSIDKey) {
            SSIDKey other = (SSIDKey) obj;
            return other.mSSID.equals(mSSID) && other.mSecurity == mSecurity;
        }
        return super.equals(obj);
    }
}
