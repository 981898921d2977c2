/*
 * Holds the identity of an access point (SSID, BSSID and security type) with a text score and the
 * time it was stored, and is Serializable so it can be cached. Both constructors stamp the current
 * wall-clock time, and isDue compares that stamp against a fixed lifetime to decide when the entry
 * has expired.
 */
package com.zennora.connect.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ApCachePointKey implements Serializable {

	private static final long serialVersionUID = -5355097248288732968L;
	private String mSSID;
	private String mBSSID;
	private int mSecurity;
	private long mSaveOrUpdateTime;
	private String mScore;
	private boolean isDue = false;
    /**
     * Lifetime in seconds: 1296000 / 86400 = 15 days.
     */
    private static final int SAVETIME = 1296000;
	
	/**
	 * Copies identity from the key but leaves mScore null, so getScore returns 0 for entries built
	 * this way.
	 */
	public ApCachePointKey(AccessPointKey apKey) {
		mSSID = apKey.getSSID();
		mBSSID = apKey.getBSSID();
		mSecurity = apKey.getSecurity();
		mSaveOrUpdateTime = System.currentTimeMillis();
	}
	
	public ApCachePointKey(String mSSID, String mBSSID, int mSecurity, String mScore){
		this.mSSID = mSSID;
		this.mBSSID = mBSSID;
		this.mSecurity = mSecurity;
		this.mSaveOrUpdateTime = System.currentTimeMillis();
		this.mScore = mScore;
	}
	
	public String getSSID() {
		return mSSID;
	}
	public void setSSID(String mSSID) {
		this.mSSID = mSSID;
	}
	public String getBSSID() {
		return mBSSID;
	}
	public void setBSSID(String mBSSID) {
		this.mBSSID = mBSSID;
	}
	public int getSecurity() {
		return mSecurity;
	}
	public void setSecurity(int mSecurity) {
		this.mSecurity = mSecurity;
	}

    /**
     * Parses the trimmed score text and falls back to 0 for null, blank or unparsable input, e.g.
     * " 42 " gives 42 while "4.5" throws NumberFormatException and gives 0.
     */
    public Integer getScore() {
        int mScrInteger = 0;
        if (this.mScore != null && !TextUtils.isEmpty(this.mScore.trim())) {
            try {
                mScrInteger = Integer.parseInt(this.mScore.trim());
            } catch (Exception e) {
                e.printStackTrace();
                mScrInteger = 0;
            }
        } else {
            mScrInteger = 0;
        }
        return mScrInteger;
    }
    /**
     * SAVETIME*1000 is int arithmetic, 1296000000, which still fits below Integer.MAX_VALUE before
     * widening to long.
     */
    public boolean isDue() {
        /* expires SAVETIME seconds after the last save or update */
        return (System.currentTimeMillis() > mSaveOrUpdateTime + SAVETIME*1000) ? true : false;
    }
    public long getSaveTime() {
        return mSaveOrUpdateTime;
    }
}
