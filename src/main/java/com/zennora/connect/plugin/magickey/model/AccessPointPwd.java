package com.zennora.connect.plugin.magickey.model;

/**
 * One key the server holds for an access point.
 */
public class AccessPointPwd {
    public String mPwd;
    public String mApId;
    public String mPwdId;
    public String mCcId;
}
