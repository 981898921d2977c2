/*
 * Holds the process-wide agent instance. init builds it once: it creates the lifecycle tracker
 * over the SessionTracker, installs the crash handler and registers the tracker for activity
 * callbacks. getInstance throws until init has run, and addListener and recordExit work through
 * that instance. The static pending-activity fields are read by the tracker's constructor.
 */
package com.zennora.analytics;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

public class AgentInitializer {
    private static AgentInitializer instance;
    private ActivityLifecycleTracker lifecycleTracker;
    private Context appContext;

    private AgentInitializer(Application application) {
        this.appContext = application.getApplicationContext();
        this.lifecycleTracker = new ActivityLifecycleTracker(SessionTracker.getInstance(this.appContext));
        CrashHandler.getInstance().install(this.appContext);
        application.registerActivityLifecycleCallbacks(this.lifecycleTracker);
    }

    public static AgentInitializer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("#lifecycle# Must be initialized before getInstance");
        } else {
            return instance;
        }
    }

    public static void init(Application application) {
        init(application, true);
    }

    public static void init(Application application, boolean ignoreEnabled) {
        // A null application is only logged here; execution continues to the constructor.
        if (application == null) {
            Logger.error("#lifecycle# Argument application is null when initialize!");
        }

        if (instance == null) {
            synchronized(AgentInitializer.class) {
                // Checked again inside the lock, so racing init calls build only one instance;
                // later calls are ignored, including their ignoreEnabled value.
                if (instance == null) {
                    instance = new AgentInitializer(application);
                    IgnoredActivityFilter.ignoreEnabled = ignoreEnabled;
                }
            }
        }

    }

    public void addListener(LifecycleListener listener) {
        this.lifecycleTracker.listeners.add(listener);
    }

    /**
     * Stores the current wall and elapsed time as the exit time in the SessionTracker.
     */
    public void recordExit() {
        SessionTracker.getInstance(this.appContext).saveExitTime(System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    /**
     * When true, the ActivityLifecycleTracker constructor replays pendingActivityName and
     * pendingHashCode as a resume.
     */
    static boolean hasPendingActivity;
    static String pendingActivityName;
    static int pendingHashCode;
}
