/*
 * Turns two report objects into JSON parameter sets for mobile analytics. mobEventGonewsTab sends
 * its set as the jumptofeed event through MobAgent and then logs it, while mobEventChecknetwork
 * builds a larger set and writes it only to the debug log. getInstance lazily creates one shared
 * manager on its first call.
 */
package com.zennora.connect.manager;

import android.text.TextUtils;

import com.belvodor.log.DebugLog;
import com.elbebex.mob.MobAgent;

import org.json.JSONObject;

public class ConnMobEventManager {

    private static ConnMobEventManager sInstance;

    public ConnMobEventManager() {
    }

    public static ConnMobEventManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnMobEventManager();
        }
        return sInstance;
    }

    /**
     * The caller fills the public fields. The string getters turn null or empty into an empty
     * string, which keeps each key in the JSON, since org.json drops a key whose value is null.
     */
    public static class CheckNetReport {
        public String conid;
        public String ssid;
        public String bssid;
        /**
         * Stays 1 when the caller never sets it.
         */
        public int rssi = 1;
        public boolean fg;
        public boolean hidden;
        public long netcheckendtime; // 网络检测完成的时间
        public int states; // 网络检测状态
        public boolean onresume; // 是否在onresume的网络检测
        public String getConid() {
            return getSafeResult(conid);
        }
        public String getSsid() {
            return getSafeResult(ssid);
        }
        public String getBssid() {
            return getSafeResult(bssid);
        }
        public int getRssi() {
            return rssi;
        }
        public boolean isFg() {
            return fg;
        }
        public boolean isHidden() {
            return hidden;
        }
        public long getNetcheckendtime() {
            return netcheckendtime;
        }
        public int getStates() {
            return states;
        }
        public boolean isOnresume() {
            return onresume;
        }

        public String getSafeResult(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            return str;
        }
    }

    /**
     * Has the same fields as CheckNetReport except the check end time and state, with the same
     * empty-string getters.
     */
    public static class GoNewsTabReport {
        public String conid;
        public String ssid;
        public String bssid;
        public int rssi = 1;
        public boolean fg;
        public boolean hidden;
        public boolean onresume; // 是否在onresume的网络检测
        public String getConid() {
            return getSafeResult(conid);
        }
        public String getSsid() {
            return getSafeResult(ssid);
        }
        public String getBssid() {
            return getSafeResult(bssid);
        }
        public int getRssi() {
            return rssi;
        }
        public boolean isFg() {
            return fg;
        }
        public boolean isHidden() {
            return hidden;
        }
        public boolean isOnresume() {
            return onresume;
        }
        public String getSafeResult(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            return str;
        }
    }

    /**
     * A null report is ignored. Numbers and booleans go in as strings, so an unset rssi becomes
     * "1" and an unset fg becomes "false", and a JSON failure is only logged.
     */
    public void mobEventChecknetwork(CheckNetReport report) {
        if (report == null) return;
        try {
            JSONObject extK = new JSONObject();
            extK.put("conid", report.getConid());
            extK.put("ssid", report.getSsid());
            extK.put("bssid", report.getBssid());
            extK.put("rssi", String.valueOf(report.getRssi()));
            extK.put("fg", String.valueOf(report.isFg()));
            extK.put("hd", String.valueOf(report.isHidden()));
            extK.put("nest", String.valueOf(report.getNetcheckendtime()));
            extK.put("st", String.valueOf(report.getStates()));
            extK.put("orst", String.valueOf(report.isOnresume()));
            DebugLog.log("mobdc netcheck " + extK.toString(), new Object[0]);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Keys use short forms: hd for hidden and orst for onresume. The debug line is written only
     * after the report call returns, so an exception from either step is logged instead.
     */
    public void mobEventGonewsTab(GoNewsTabReport report) {
        if (report == null) return;
        try {
            JSONObject extK = new JSONObject();
            extK.put("conid", report.getConid());
            extK.put("ssid", report.getSsid());
            extK.put("bssid", report.getBssid());
            extK.put("rssi", String.valueOf(report.getRssi()));
            extK.put("fg", String.valueOf(report.isFg()));
            extK.put("hd", String.valueOf(report.isHidden()));
            extK.put("orst", String.valueOf(report.isOnresume()));
            MobAgent.reportEventWithParams("jumptofeed", extK);
            DebugLog.log("mobdc gonewtab " + extK.toString(), new Object[0]);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }
}
