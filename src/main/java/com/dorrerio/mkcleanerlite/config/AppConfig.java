package com.dorrerio.mkcleanerlite.config;

import android.os.Environment;

import com.dorrerio.mkcleanerlite.core.ConfigManager;
import com.dorrerio.mkcleanerlite.model.CleanConfig;

public final class AppConfig	{

    /**
     * Fixed once, at class load, from the primary external storage root.
     */
    public static final String APK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WifiMasterKey/apk/";

    public static long getScanIntervalMs() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        // A missing config or a non-positive value falls back to 5 minutes (300,000 ms).
        return (config == null || config.getResetIv() <= 0L) ? 1000L * 60 * 5 : config.getResetIv();
    }

    public static long getCleanIntervalMs() {
        CleanConfig config = ConfigManager.getInstance().getConfig();
        // Fallback is 12 hours (43,200,000 ms).
        return (config == null || config.getTipsIv() <= 0L) ? 1000L * 60 * 60 * 12 : config.getTipsIv();
    }



    /**
     * "zh" passes only with country CN.
     */
    public static String[] getSupportedLanguages() {
        return new String[]{"zh", "en", "vi", "in"};
    }
}
