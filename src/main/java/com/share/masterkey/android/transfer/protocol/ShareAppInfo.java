package com.share.masterkey.android.transfer.protocol;

import com.elbebex.core.AppContext;

import org.json.JSONObject;

/**
 * Object model for ShareApp.
 */
public final class ShareAppInfo {

    /**
     * String representing the app's name.
     */
    private String name;
    /**
     * The share app type.
     */
    private int type;
    /**
     * The package name.
     */
    private String packageName;
    /**
     * Value compared against the test build marker.
     */
    private String signature;
    /**
     * Whether this is a test build.
     */
    private boolean isTestBuild;
    /**
     * Selects which package name is matched against the local one.
     */
    private String channel;
    /**
     * The version code.
     */
    private String versionCode;

    private JSONObject extraJson = null;

    public ShareAppInfo(String name, int type, String packageName, String signature, String channel, String version, boolean isTest) {
        this.name = name;
        this.type = type;
        this.packageName = packageName;
        this.signature = signature;
        this.channel = channel;
        this.versionCode = version;
        this.isTestBuild = isTest;
    }

    /**
     * The app is releasable.
     */
    public boolean isReleasable() {
        // A test build, or a signature equal to the marker, is never releasable.
        if (isTestBuild) {
            return false;
        }

        if ("4030398".equals(signature)) {
            return false;
        }

        return true;
    }

    /**
     * Returns true if the package selected by the channel is the local package.
     */
    public boolean matchesLocalPackage() {
        // Order matters: channel "1" wins first. Channel "2" or any releasable info uses its own
        // package. Channels "3" and "4" apply only to non-releasable infos. Otherwise the empty
        // name matches nothing.
        String packageName = "";
        if ("1".equals(channel)) {
            packageName = "com.zennora.fastshare";
        } else if ("2".equals(channel) || isReleasable()) {
            packageName = this.packageName;
        } else if ("3".equals(channel)) {
            packageName = "com.fenrovio.wifikey.wifilocating";
        } else if ("4".equals(channel)) {
            packageName = "com.zennora.fastshare.lite";
        }

        return packageName.equals(AppContext.getContext().getPackageName());
    }

    ///////////
    // Getters
    ///////////

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return versionCode;
    }

    /**
     * Checked only when the selected package is the local one. A version that fails to parse
     * counts as 0. One specific version always requires an upgrade.
     */
    public boolean isUpgradeRequired() {
        if (matchesLocalPackage()) {
            long currentVersion = 0;
            try {
                currentVersion = Long.parseLong(versionCode);
            } catch (Exception e) {
            }
            if (currentVersion < AppContext.getMinVersion() || currentVersion == 4030938L) {
                return true;
            }
        }
        return false;
    }

    public void setExtras(JSONObject extras) {
        extraJson = extras;
    }

    public boolean hasDynamicApp() {
        // True only if extras were set and contain "dynamic_app".
        return extraJson != null && extraJson.has("dynamic_app");
    }
}
