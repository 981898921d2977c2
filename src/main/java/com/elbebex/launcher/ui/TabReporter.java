/*
 * Sends launcher analytics events: which tabs were shown, and when a MiChat item was shown or
 * clicked. Each method builds a JSON string and passes it to AnalyticsAgent, and the tab report
 * also goes to Analytics. Exceptions raised inside each try block are swallowed, so reporting
 * problems do not reach the caller.
 */
package com.elbebex.launcher.ui;

import com.belvodor.log.DebugLog;
import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.config.MainTabConfig;
import com.elbebex.core.config.MiChatItem;
import com.share.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabReporter {

    /**
     * Builds parallel arrays where index i of id, abtest, url, type and name all describe the same
     * tab. Null items are skipped in every array, so they stay aligned. Two tabs give two entries
     * per array, with type written as a string such as "1". An empty list sends nothing.
     */
    public static void reportTabsShown(ArrayList<MainTabConfig.TabItem2> reportList) {
        if (reportList.isEmpty()) {
            return;
        }
        try {
            JSONObject reportJson = new JSONObject();
            JSONArray idArray = new JSONArray();
            JSONArray taArray = new JSONArray();
            JSONArray urlArray = new JSONArray();
            JSONArray typeArray = new JSONArray();
            JSONArray nameArray = new JSONArray();
            for (MainTabConfig.TabItem2 item : reportList) {
                if (item != null) {
                    idArray.put(item.getId());
                    taArray.put(item.getAbTest());
                    urlArray.put(item.getUrl());
                    typeArray.put(String.valueOf(item.getType()));
                    nameArray.put(item.getName());
                }
            }
            reportJson.put("id", idArray);
            reportJson.put("abtest", taArray);
            reportJson.put("url", urlArray);
            reportJson.put("type", typeArray);
            reportJson.put("name", nameArray);
            String json = reportJson.toString();

            // The same JSON goes to two analytics sinks under different event names.
            AnalyticsAgent.getInstance().onEvent("tabshow_new", json);
            Analytics.onEvent("hw_wifi_tabshow_new", json);
        } catch (Throwable e) {
        }
    }

    /**
     * Reports only an item's first show: isReported gates the call and markReported runs before
     * sending, so the item counts as reported even if sending then throws.
     */
    public static void reportMiChatItemShow(MiChatItem messageItem) {
        DebugLog.info("onMiChatItemShow: " + messageItem, new Object[0]);
        if (messageItem == null || messageItem.isReported()) {
            return;
        }
        try {
            messageItem.markReported();
            Map<String, String> map = new HashMap<>();
            map.put("id", messageItem.getId());
            String json = new JSONObject(map).toString();
            AnalyticsAgent.getInstance().onEvent("ly20", json);
        } catch (Throwable e) {
        }
    }

    /**
     * Unlike shows, every click is reported, with only the item id in the JSON.
     */
    public static void reportMiChatItemClick(MiChatItem messageItem) {
        DebugLog.info("onMiChatMessageItemClick: " + messageItem, new Object[0]);
        if (messageItem == null) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("id", messageItem.getId());
            String json = new JSONObject(map).toString();

            AnalyticsAgent.getInstance().onEvent("ly21", json);
        } catch (Throwable e) {
        }
    }

}
