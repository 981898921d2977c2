package com.zennora.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * WkMultiProcessAgent provides tracking for processes other than the main one.
 */
public class WkMultiProcessAgent {
    /**
     * Holds the application context set by startWithContext; the main-process checks below read
     * tracker.appContext.
     */
    private static final ProcessTracker tracker = new ProcessTracker();

    /**
     * Init tracking for a non-main process.
     *
     * @param context can be a global context
     * @param config
     */
    @Deprecated
    public static void startWithContext(Context context, WkAnalyticsConfig config) {
        // Refuses to run in the main process, where WkAnalyticsAgent is used instead; the tracker
        // is then never initialised.
        if (DeviceInfo.isMainProcess(context)) {
            Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            return;
        }
        AgentHolder.getInstance().init(context, config);
        // The application context is kept so an Activity passed in is not held by the static
        // tracker.
        Context application = context.getApplicationContext();
        tracker.init(application);
    }

    /**
     * time is supplied by the caller rather than read when the task runs.
     */
    static void sendTimedEventStart(final String eventName, final long time) {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                tracker.startTimedEvent(eventName, time);
            }
        });
    }

    static void sendTimedEventEnd(final String eventName, final long time) {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                tracker.endTimedEvent(eventName, time);
            }
        });
    }

    /**
     * Cross-process page tracking
     *
     * @param page page name
     */
    @Deprecated
    public static void onPageStart(final String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        if (DeviceInfo.isMainProcess(tracker.appContext)) {
            Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            return;
        }
        sendPageStart(page, System.currentTimeMillis());
    }

    static void sendPageStart(final String page, final long time) {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                tracker.pageStart(page, time);
            }
        });
    }

    /**
     * Cross-process page tracking
     *
     * @param page page name
     */
    @Deprecated
    public static void onPageEnd(final String page) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        if (DeviceInfo.isMainProcess(tracker.appContext)) {
            Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            return;
        }
        sendPageEnd(page, System.currentTimeMillis());
    }

    static void sendPageEnd(final String page, final long time) {
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                tracker.pageEnd(page, time);
            }
        });
    }

    /**
     * Cross-process event tracking.
     *
     * @param eventName funId of event
     */
    @Deprecated
    public static void onEvent(String eventName) {
        onEvent(eventName, null);
    }

    /**
     * Cross-process event tracking.
     *
     * @param eventName funId of event
     * @param params    of event
     */
    @Deprecated
    public static void onEvent(String eventName, Map<String, String> params) {
        // -1 marks no duration.
        sendEvent(true, eventName, params, System.currentTimeMillis(), -1);
    }

    /**
     * @deprecated No longer has any effect.
     */
    @Deprecated
    public static void onResume(Activity activity) {

    }

    /**
     * @deprecated No longer has any effect.
     */
    @Deprecated
    public static void onPause(Activity activity) {

    }

    static void sendEvent(final boolean userDefined, String eventName, final Map<String, String> params, final long time, final long duration) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // The trimmed name is what gets sent, e.g. " buy " is sent as "buy"; a name of only spaces
        // is dropped.
        eventName = eventName.trim();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (DeviceInfo.isMainProcess(tracker.appContext)) {
            Log.w("WkAnalyticsAgent", "Do not use WkMultiProcessAgent for main process");
            return;
        }
        final String trimmedName = eventName;
        // The copy is taken at call time, so changes made to params after the call are not
        // included. A null params becomes an empty map.
        final HashMap<String, String> copyParams = new HashMap<>();
        if (params != null) {
            copyParams.putAll(params);
        }
        TaskExecutor.execute(new Task() {
            @Override
            public void runTask() {
                tracker.trackEvent(userDefined, trimmedName, copyParams, time, duration);
            }
        });
    }
}
