/*
 * Holds cleaning settings read from a JSON string: reset and tip intervals, the showIns flag,
 * prompt and button texts, and download links. parse builds an instance in one pass, and
 * afterwards the fields are only read through getters, since the class has no setters.
 */
package com.dorrerio.mkcleanerlite.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 清理配置
 */
public final class CleanConfig {

    private long resetIv;
    private long tipsIv; // 提醒的间隔

    private boolean showIns;

    // 提示框文案
    private String appPmtMsg;
    private String appCleanText;
    private String wxPmtMsg;
    private String wxCleanText;

    // 一键清理相关文案
    private String appOneKText;
    private String wxOneKText;

    private String dcTips;

    // 下载链接
    private String tsPmtDU;
    private String wxPmtDU;
    private String dcDU;
    private String tcDU;

    /**
     * Returns null when jsonStr is null or empty, or when it is not a valid JSON object, because
     * the exception is swallowed. Missing keys become 0 for the long values and an empty string
     * for the texts, through optLong and optString.
     */
    public static CleanConfig parse(String jsonStr) {
        CleanConfig config = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                config = new CleanConfig();
                config.resetIv = jsonObject.optLong("resetIv");
                config.tipsIv = jsonObject.optLong("tipsIv");
                // showIns is read as a string and compared to "true" ignoring case. A JSON boolean
                // true (optString yields "true") and the string "TRUE" both set it; anything else,
                // including a missing key, leaves it false.
                String showIns = jsonObject.optString("showIns");
                if ("true".equalsIgnoreCase(showIns)) {
                    config.showIns = true;
                } else {
                    config.showIns = false;
                }
                config.appPmtMsg = jsonObject.optString("appPmtMsg");
                config.appCleanText = jsonObject.optString("appCleanText");

                config.appOneKText = jsonObject.optString("appOneKText");

                config.wxPmtMsg = jsonObject.optString("wxPmtMsg");
                config.wxCleanText = jsonObject.optString("wxCleanText");

                config.wxOneKText = jsonObject.optString("wxOneKText");

                config.dcTips = jsonObject.optString("dcTips");

                config.tsPmtDU = jsonObject.optString("tsPmtDU");
                config.wxPmtDU = jsonObject.optString("wxPmtDU");
                config.dcDU = jsonObject.optString("dcDU");
                config.tcDU = jsonObject.optString("tcDU");
            }
        } catch (Exception e) {
            // ignore
        }
        // Callers must handle null here, as the prompt activities do by checking the config before
        // using its texts.
        return config;
    }

    public final String getAppPmtMsg() {
        return appPmtMsg;
    }

    public final String getAppCleanText() {
        return appCleanText;
    }

    public final String getWxPmtMsg() {
        return wxPmtMsg;
    }

    public final String getWxCleanText() {
        return wxCleanText;
    }

    public final String getAppOneKText() {
        return appOneKText;
    }

    public final String getWxOneKText() {
        return wxOneKText;
    }

    public final boolean isShowIns() {
        return showIns;
    }

    public final String getTsPmtDU() {
        return tsPmtDU;
    }

    public final String getWxPmtDU() {
        return wxPmtDU;
    }

    public final String getDcDU() {
        return dcDU;
    }


    public final String getTcDU() {
        return tcDU;
    }

    public final long getResetIv() {
        return resetIv;
    }

    public final long getTipsIv() {
        return tipsIv;
    }
}
