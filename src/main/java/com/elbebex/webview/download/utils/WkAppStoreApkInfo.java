package com.elbebex.webview.download.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app a page asked to download: its url, package, the page's app id (appHid), the download id
 * and its status ("READY", "DOWNLOADING", "PAUSED", "DOWNLOADED", "FAILED") with progress 0-100.
 */
public class WkAppStoreApkInfo implements Parcelable {
    private String url;
    private String packageName;
    private String appHid;
    private String title;
    private String status = "READY";
    private int progress;
    private long downloadId = -1;
    private String filePath;

    public WkAppStoreApkInfo() {
    }

    protected WkAppStoreApkInfo(Parcel in) {
        url = in.readString();
        packageName = in.readString();
        appHid = in.readString();
        title = in.readString();
        status = in.readString();
        progress = in.readInt();
        downloadId = in.readLong();
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(appHid);
        dest.writeString(title);
        dest.writeString(status);
        dest.writeInt(progress);
        dest.writeLong(downloadId);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WkAppStoreApkInfo> CREATOR = new Creator<WkAppStoreApkInfo>() {
        @Override
        public WkAppStoreApkInfo createFromParcel(Parcel in) {
            return new WkAppStoreApkInfo(in);
        }

        @Override
        public WkAppStoreApkInfo[] newArray(int size) {
            return new WkAppStoreApkInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppHid() {
        return appHid;
    }

    public void setAppHid(String appHid) {
        this.appHid = appHid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
