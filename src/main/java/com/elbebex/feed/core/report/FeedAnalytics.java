package com.elbebex.feed.core.report;

import com.elbebex.analytics.AnalyticsAgent;

import java.util.Map;

import org.json.JSONObject;

/** A page's analytics record: its "funId" (or "action") is the event, the whole map its data. */
public final class FeedAnalytics {
    private static final FeedAnalytics INSTANCE = new FeedAnalytics();

    private FeedAnalytics() {
    }

    public static FeedAnalytics getInstance() {
        return INSTANCE;
    }

    /** The agent sends its events in batches, realtime ones too. */
    public void report(Map<String, String> params, boolean realtime) {
        String event = params.get("funId") != null ? params.get("funId") : params.get("action");
        if (event == null) {
            return;
        }
        AnalyticsAgent.getInstance().onEvent(event, new JSONObject(params).toString());
    }
}
