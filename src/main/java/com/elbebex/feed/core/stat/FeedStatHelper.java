package com.elbebex.feed.core.stat;

import com.elbebex.analytics.AnalyticsAgent;

/** Sends the feed's and browser's events to the app's analytics. */
public final class FeedStatHelper {
    private static final FeedStatHelper INSTANCE = new FeedStatHelper();

    private FeedStatHelper() {
    }

    public static FeedStatHelper getInstance() {
        return INSTANCE;
    }

    public static void onEvent(String eventId, String json) {
        AnalyticsAgent.getInstance().onEvent(eventId, json);
    }
}
