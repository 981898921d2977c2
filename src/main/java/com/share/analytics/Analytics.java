package com.share.analytics;

import com.elbebex.analytics.AnalyticsAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share part's events, handed on to the app's AnalyticsAgent. Every form ends in
 * onEvent(String, String), with the attributes as one JSON object; names are trimmed.
 */
public final class Analytics {

    public static void onEvent(String eventId) {
        onEvent(eventId, (String) null);
    }

    public static void onEvent(String eventId, String ext) {
        AnalyticsAgent.getInstance().onEvent(eventId.trim(), ext);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        onEvent(eventId, params == null ? null : new JSONObject(params).toString());
    }

    /**
     * keys[i] gets values[i]; the arrays are expected to be the same length.
     */
    public static void onEvent(String eventId, String[] keys, Object[] values) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                json.put(keys[i], values[i]);
            }
        } catch (JSONException ignored) {
        }
        onEvent(eventId, json.toString());
    }

    public static void logEvent(String eventId) {
        onEvent(eventId);
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        onEvent(eventId, params);
    }

    public static void track(String eventId) {
        onEvent(eventId);
    }

    public static void track(String eventId, String[] keys, String[] values) {
        onEvent(eventId, keys, values);
    }

    public static void track(String eventId, Map<String, String> params) {
        onEvent(eventId, params);
    }

    public static void onEventMap(String eventId, Map<String, String> params) {
        onEvent(eventId, params);
    }

    public static void onEventKeyValues(String eventId, String[] keys, String[] values) {
        onEvent(eventId, keys, values);
    }
}
