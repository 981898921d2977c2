package com.dorrerio.mkcleanerlite.config;

import android.text.TextUtils;

import com.dorrerio.mkcleanerlite.core.ConfigManager;
import com.dorrerio.mkcleanerlite.model.CleanConfig;

/**
 * Each getter prefers the remote config value. A null config, or a null or empty value, gives the
 * built-in default instead, so none of these returns null.
 */
public final class DownloadUrls	{

    public static String getStoreUrl() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        return (config == null || TextUtils.isEmpty(config.getTsPmtDU()))
                ? "https://play.google.com/store/apps/details?id=com.mobikeeper.global&referrer=utm_source%3DLJTC%26utm_content%3DLJTC"
                : config.getTsPmtDU();
    }

    public static String getPrimaryApkUrl() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        return (config == null || TextUtils.isEmpty(config.getWxPmtDU()))
                ? "https://downloads.example/apk/WXLJ.apk"
                : config.getWxPmtDU();
    }

    public static String getSecondaryApkUrl() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        return (config == null || TextUtils.isEmpty(config.getTcDU()))
                ? "https://downloads.example/apk/WDLJ.apk"
                : config.getTcDU();
    }

    public static String getTertiaryApkUrl() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        return (config == null || TextUtils.isEmpty(config.getDcDU()))
                ? "https://downloads.example/apk/AQLJ.apk"
                : config.getDcDU();
    }
}
