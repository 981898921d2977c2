package com.zennora.analytics;

/**
 * Where the agent uploads to and with which keys. Each value is a setting, read from the system
 * properties that the app's start (and a test) sets: "analytics.url" for the upload server,
 * "analytics.fallbackUrl" for the one tried after an unreachable host, "analytics.pid" and the
 * keys "analytics.aesKey", "analytics.aesIv" and "analytics.md5Key".
 */
public final class AnalyticsConfig {

    /**
     * The server of the realtime uploads; null when not set, and nothing is sent.
     */
    public static String getUrl() {
        return System.getProperty("analytics.url");
    }

    /**
     * The server of the batch uploads: the same one.
     */
    public static String getUploadUrl() {
        return getUrl();
    }

    public static String getFallbackUrl() {
        return System.getProperty("analytics.fallbackUrl", getUrl());
    }

    public static String getPid() {
        return System.getProperty("analytics.pid", "00500104");
    }

    public static String getAesKey() {
        return System.getProperty("analytics.aesKey");
    }

    public static String getAesIv() {
        return System.getProperty("analytics.aesIv");
    }

    public static String getMd5Key() {
        return System.getProperty("analytics.md5Key");
    }
}
