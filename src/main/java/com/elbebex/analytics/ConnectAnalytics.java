/*
 * Reports the connect tab's taps through the shared AnalyticsAgent.
 */
package com.elbebex.analytics;

/**
 * The connect tab's analytics events.
 */
public class ConnectAnalytics {

    public static void onQueryClick() {
        AnalyticsAgent.getInstance().onEvent("con_query_click");
    }

    public static void onMagicConnect(boolean plugin) {
        // The text does not start with "{", so the agent sends it as the "ext" attribute.
        AnalyticsAgent.getInstance().onEvent("con_magic_connect", plugin ? "plugin" : "key");
    }
}
