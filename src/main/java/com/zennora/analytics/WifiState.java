/*
 * Holds the SSID, BSSID and security level of a Wi-Fi network. The fields default to empty strings
 * and 0, so callers never see null from a fresh instance.
 */
package com.zennora.analytics;

import com.belvodor.log.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wifi信息组合类
 */
public class WifiState {
    public String ssid;
    public String bssid;
    public int securityLevel;

    public WifiState() {
        ssid = "";
        bssid = "";
        securityLevel = 0;
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ssid", ssid);
            obj.put("bssid", bssid);
            // securityLevel is written as a string, so 2 becomes "2". If a put fails, an empty
            // object is returned instead of a partial one.
            obj.put("securityLevel", String.valueOf(securityLevel));
        } catch (JSONException e) {
            DebugLog.logException(e);
            return new JSONObject();
        }
        return obj;
    }
}
