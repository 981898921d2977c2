package com.zennora.connect.plugin.magickey.report;

import com.elbebex.core.model.WkAccessPoint;

import java.util.ArrayList;

/**
 * The outcome of joining with a key from the server, for the connect trace (pid 03052023).
 */
public class TraceConnectReport {
    public String mSSID;
    public String mBSSID;
    public String mQid;
    public String mApId;
    public String mPwdId;
    public String mCcId;
    public String mErrorCode;
    public String mErrorMsg;
    public String mLac;
    public String mCid;
    public ArrayList<WkAccessPoint> mNearbyApList;
}
