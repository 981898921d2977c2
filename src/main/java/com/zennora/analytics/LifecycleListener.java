package com.zennora.analytics;

/**
 * Receives the switches and activity steps that ActivityLifecycleTracker sees, on the main thread.
 */
public interface LifecycleListener {
    void onForeground(long openTs, boolean isBoot);

    void onBackground(long openTs, long leaveTs, long duration);

    void onAbnormalBackground(long openTs, long leaveTs, long duration);

    void onActivityResume(String activityName, int hashCode, long timestamp);

    void onActivityPause(String activityName, int hashCode, long startTs, long endTs, long duration);

    void onActivityDestroy(String activityName, int hashCode);
}
