/*
 * Holds the package name, app name, version name and version code given when the record is built.
 * All four are set only in the constructor and read through getters.
 */
package com.share.masterkey.android.transfer.protocol;

import com.share.masterkey.android.transfer.MessageRecord;

/**
 * A shared app: the base APK record plus the package facts that content_items announces.
 */
public class AppRecord extends MessageRecord {
    private String packageName;
    private String appName;
    private String versionName;
    private int versioncode;

    public AppRecord(String packageName, String appName, String versionName, int versioncode) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
        this.versioncode = versioncode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersioncode() {
        return versioncode;
    }
}
