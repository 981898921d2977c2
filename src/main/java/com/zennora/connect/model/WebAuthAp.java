/*
 * Extends an access point with portal-auth data such as ref id, package, URL, auth type,
 * signature, version and extra, all filled directly by callers.
 */
package com.zennora.connect.model;

import com.elbebex.core.model.WkAccessPoint;

/**
 * 免登录配置数据
 * 
 */
public class WebAuthAp extends WkAccessPoint {
    public String mApRefId;
    public String mPackageName;
    public String mFilePath = "";
    public String mUrl;
    public int mAuthType;
    public String mSign;
    public int mVersion;
    public String mExtra;
    public int mType;
    /**
     * Only this constructor sets mType; the others leave it at 0.
     */
    public WebAuthAp(final WkAccessPoint wkap, int type) {
        super(wkap);
        mType = type;
    }
    public WebAuthAp(final WkAccessPoint wkap) {
        super(wkap);
    }
    
    public WebAuthAp() {
    }
    
    @Override
    public String toString() {
        return super.toString()+ " extra:" + mExtra ;
    }
}
