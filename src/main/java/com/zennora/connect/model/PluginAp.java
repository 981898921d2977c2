/*
 * Extends an access point with the data needed to hand the connection to a plugin: a type code,
 * URL, signature, package name, version and entry class. OneKeyQueryResponse fills these public
 * fields after construction, and the is*Type checks compare only mType.
 */
package com.zennora.connect.model;

import com.elbebex.core.model.WkAccessPoint;

/**
 * The type given at construction is usually overwritten with the same server value by the
 * decoders.
 */
public class PluginAp extends WkAccessPoint {
    public static final int TYPE_APK = 0;
    public static final int TYPE_MAGICKEY = 10;
    public static final int TYPE_MODOU = 2;
    public static final int TYPE_WEBAUTH = 100; // 免登录类型扩展标识
    public int mType;

    public String mUrl;
    @Deprecated
    public int mPtype;
    public String mSign;
    @Deprecated
    public long mTimeout;
    public String mFilePath = "";
    
    // plugin
    public String mPackageName;
    public int mVersion;
    public String mClassName;
    
    // WebAuth
    public String mExtra;
    
    public PluginAp(final WkAccessPoint wkap, int type) {
        super(wkap);
        mType = type;
    }
    
    public PluginAp(int type) {
        mType = type;
    }

    public PluginAp() {
    }
    
    public boolean isApkType(){
        return mType == TYPE_APK;
    }
    
    public boolean isModouType() {
        return mType == TYPE_MODOU;
    }
    
    public boolean isMagickeyType() {
        return mType == TYPE_MAGICKEY;
    }

    public boolean isWebauthType() {
        return mType == TYPE_WEBAUTH;
    }

    /**
     * Falls back to the package name plus ".ConnectService" only when mClassName is null. For
     * example, package "com.x" with no class gives "com.x.ConnectService". JSON decoding stores ""
     * for a missing "pcln", so that case returns "", not the fallback.
     */
    public String getRunClassName() {
        if (mClassName != null) {
            return mClassName;
        }
        return mPackageName + ".ConnectService";
    }

    @Override
    public String toString() {
        return super.toString() + " sign:" + mSign + " url:" + mUrl + " version:" + mVersion;
    }
}
