package com.elbebex.analytics;

import android.text.TextUtils;

import com.zennora.analytics.WkAnalyticsAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's event reporter. Every form hands the event on to WkAnalyticsAgent, which stores and
 * uploads it once AnalyticsLauncher has started it. The extra text becomes the event's attributes:
 * the fields of a JSON object each, anything else (a plain value, a JSON array) as "ext".
 */
public class AnalyticsAgent {
    private static final AnalyticsAgent INSTANCE = new AnalyticsAgent();

    public static AnalyticsAgent getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        WkAnalyticsAgent.onEvent(eventId);
    }

    public void onEvent(String eventId, String ext) {
        WkAnalyticsAgent.onEvent(eventId, toParams(ext));
    }

    public void onEvent(String eventId, JSONArray data) {
        onEvent(eventId, data == null ? null : data.toString());
    }

    public void onEventData(String eventId, JSONArray data) {
        onEvent(eventId, data);
    }

    public void onEventWithParams(String eventId, String params) {
        onEvent(eventId, params);
    }

    public void onJsonEvent(String eventId, String json) {
        onEvent(eventId, json);
    }

    public void reportEvent(String eventId, String ext) {
        onEvent(eventId, ext);
    }

    public void logEvent(String eventId, String ext) {
        onEvent(eventId, ext);
    }

    private static Map<String, String> toParams(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        String text = ext.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
                return params;
            } catch (JSONException e) {
                params.clear();
            }
        }
        params.put("ext", ext);
        return params;
    }
}
