package com.elbebex.update.model;

import org.json.JSONObject;

/**
 * The update server's answer: whether a newer version exists, and that version's name, APK size in
 * bytes, MD5 and download path.
 */
public class UpdateInfo {

    public boolean hasUpdate;
    public long size;
    public String version;
    public String md5;
    public String path;

    public static UpdateInfo parse(JSONObject json) {
        UpdateInfo info = new UpdateInfo();
        info.hasUpdate = json.optBoolean("hasUpdate");
        info.size = json.optLong("size");
        info.version = json.optString("version");
        info.md5 = json.optString("md5");
        info.path = json.optString("path");
        return info;
    }
}
