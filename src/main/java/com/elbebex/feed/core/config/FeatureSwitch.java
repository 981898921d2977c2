package com.elbebex.feed.core.config;

import com.elbebex.core.AppContext;
import com.elbebex.core.config.ConfigLoader;

import org.json.JSONObject;

/**
 * Whether web page downloads run in this process (DownloadManager2 called directly) or through
 * the bound DownloadService: the remote config entry "download_local" {"enable": 1|0}; on by
 * default.
 */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        JSONObject config = ConfigLoader.getInstance(AppContext.getAppContext()).getConfig("download_local");
        return config == null || config.optInt("enable", 1) == 1;
    }
}
