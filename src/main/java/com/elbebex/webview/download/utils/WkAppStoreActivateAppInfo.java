package com.elbebex.webview.download.utils;

import android.os.Parcel;

/**
 * An app download a page starts to activate an app: the apk download plus its token, the tip
 * shown on mobile data and whether mobile data may be used without asking.
 */
public class WkAppStoreActivateAppInfo extends WkAppStoreApkInfo {
    private String token;
    private String downloadTip;
    private boolean mobileDownloadAllowed;

    public WkAppStoreActivateAppInfo() {
    }

    protected WkAppStoreActivateAppInfo(Parcel in) {
        super(in);
        token = in.readString();
        downloadTip = in.readString();
        mobileDownloadAllowed = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(token);
        dest.writeString(downloadTip);
        dest.writeInt(mobileDownloadAllowed ? 1 : 0);
    }

    public static final Creator<WkAppStoreActivateAppInfo> CREATOR = new Creator<WkAppStoreActivateAppInfo>() {
        @Override
        public WkAppStoreActivateAppInfo createFromParcel(Parcel in) {
            return new WkAppStoreActivateAppInfo(in);
        }

        @Override
        public WkAppStoreActivateAppInfo[] newArray(int size) {
            return new WkAppStoreActivateAppInfo[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDownloadTip() {
        return downloadTip == null ? "" : downloadTip;
    }

    public void setDownloadTip(String downloadTip) {
        this.downloadTip = downloadTip;
    }

    public boolean isMobileDownloadAllowed() {
        return mobileDownloadAllowed;
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        this.mobileDownloadAllowed = allowed;
    }
}
