package com.elbebex.core;

import android.os.Bundle;

import com.elbebex.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the moments the chat tabs care about to analytics: a WiFi joined, its internet check,
 * a connect started from outside the app, and the unread dot counts per tab.
 */
public class MiChatTracker {

    private static final Map<String, Integer> sCounts = new HashMap<String, Integer>();

    public static void onWifiConnected(String ssid) {
        AnalyticsAgent.getInstance().onEvent("michat_wifi_connected", ssid);
    }

    public static void onNetworkChecked(int status) {
        AnalyticsAgent.getInstance().onEvent("michat_network_checked", String.valueOf(status));
    }

    public static void handleOuterConnect(Bundle args) {
        AnalyticsAgent.getInstance().onEvent("michat_outer_connect",
                String.valueOf(args.getBoolean("isOuterConnectSource")));
    }

    public static synchronized void recordCount(int count, String tab) {
        Integer old = sCounts.put(tab, count);
        if (old == null || old != count) {
            AnalyticsAgent.getInstance().onEvent("michat_dot_count", tab + ":" + count);
        }
    }
}
