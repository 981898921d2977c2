package com.elbebex.core.abtest;

import android.content.Context;

import com.elbebex.analytics.AnalyticsAgent;
import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;

/**
 * The "internettask" A/B test (ABTestingConf.isInternetTaskEnabled): a device in its group reports each time it
 * gains internet access, with how many times it has so far, so that the group can be set against the others.
 */
public final class AbTestInternetTask {

    private static final String FILE = "abtest";
    private static final String KEY_COUNT = "internet_count";

    private static String sReport;

    private AbTestInternetTask() {
    }

    /** Counts this access and makes its report. */
    public static synchronized void prepare() {
        Context context = AppContext.getContext();
        int count = KeyValueStore.getIntValuePrivate(context, FILE, KEY_COUNT, 0) + 1;
        KeyValueStore.setIntValuePrivate(context, FILE, KEY_COUNT, count);
        sReport = "{\"count\":" + count + "}";
    }

    /** Sends the report prepare made, once. */
    public static synchronized void run() {
        if (sReport != null) {
            AnalyticsAgent.getInstance().onEvent("abinternet", sReport);
            sReport = null;
        }
    }
}
