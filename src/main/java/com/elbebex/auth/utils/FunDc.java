/*
 * Sends the login flow's analytics events through AnalyticsAgent, with or without extra text.
 */
package com.elbebex.auth.utils;

import android.text.TextUtils;

import com.elbebex.analytics.AnalyticsAgent;

/**
 * The login's analytics events; the message, when given, goes with the event as "ext".
 */
public class FunDc {

    /**
     * Event ids passed to doOAuthEvent as funId.
     */
    public static final String AUTH_BASE_FUNID_04 = "auth_server_ok";
    public static final String AUTH_BASE_FUNID_05 = "auth_server_fail";
    public static final String AUTH_BASE_FUNID_06 = "auth_logout";
    public static final String AUTH_BASE_FUNID_09 = "auth_signout_ok";
    public static final String AUTH_BASE_FUNID_10 = "auth_signout_fail";

    public static void doOAuthEvent(String funId, String msg) {
        // Null or empty text sends the bare event with no attributes.
        if (TextUtils.isEmpty(msg)) {
            AnalyticsAgent.getInstance().onEvent(funId);
        } else {
            // The agent splits a JSON-object message into its fields; any other text goes as
            // "ext".
            AnalyticsAgent.getInstance().onEvent(funId, msg);
        }
    }
}
