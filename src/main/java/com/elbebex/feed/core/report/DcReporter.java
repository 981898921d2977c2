package com.elbebex.feed.core.report;

import java.util.HashMap;

/** The feed's data-collection reports (funId, action, the item's ids), handed to FeedAnalytics. */
public final class DcReporter {
    private static final DcReporter INSTANCE = new DcReporter();

    private DcReporter() {
    }

    public static DcReporter getInstance() {
        return INSTANCE;
    }

    public void report(HashMap<String, String> params) {
        FeedAnalytics.getInstance().report(params, "1".equals(params.get("realtime")));
    }
}
