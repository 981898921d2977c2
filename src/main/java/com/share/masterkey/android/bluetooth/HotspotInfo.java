/*
 * Mutable holder for one advertised hotspot: its key, SSID, version and major and minor digits.
 * BluetoothAssist fills one from a peer's Bluetooth name and stores it in hotspotMap under its
 * key. BluetoothRenameAssist reads one to build the local name and raises its major digit.
 */
package com.share.masterkey.android.bluetooth;

public final class HotspotInfo {
    private String key;
    private int major;
    private int minor;
    private String ssid;
    private String version;


    public HotspotInfo() {
    }

    /**
     * Major and minor start at 0. The version is used as a dotted four-part string when it is
     * written into the adapter name.
     */
    public HotspotInfo(String ssid, String key, String version) {
        this.ssid = ssid;
        this.key = key;
        this.major = 0;
        this.minor = 0;
        this.version = version;
    }

    public final String getSsid() {
        return ssid;
    }

    public final void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final int getMajor() {
        return major;
    }

    public final void setMajor(int major) {
        this.major = major;
    }

    public final int getMinor() {
        return minor;
    }

    public final void setMinor(int minor) {
        this.minor = minor;
    }


    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    @Override
    public final String toString() {
        // Used in debug logs; null fields print as "null".
        return this.key + " " + this.ssid + " " + this.version + " " + this.major + " " + this.minor;
    }
}
