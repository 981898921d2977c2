/*
 * Counts activities through the Application callbacks AppContext registers. started rises on each
 * start and falls on each stop. mainCreated does the same on create and destroy, but only for the
 * launcher activity's class. Both counters are read and changed under the instance lock, so the
 * queries see consistent values across threads.
 */
package com.elbebex.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows the app's activities: the app is in the foreground while one of them is started, and
 * its main activity (the one the launcher starts) runs from its creation to its destruction.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private final String mainActivity;
    private int started;
    private int mainCreated;

    AppLifecycle(Application application) {
        Intent launch = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        // Null when the package has no launch intent or component; isMain then never matches and
        // isMainActivityRunning stays false.
        mainActivity = component != null ? component.getClassName() : null;
    }

    public synchronized boolean isForeground() {
        // For example, A starts, B starts, then A stops: 1 is left, so moving between two
        // activities never reads as background.
        return started > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    public synchronized boolean isMainActivityRunning() {
        return mainCreated > 0;
    }

    private boolean isMain(Activity activity) {
        return activity.getClass().getName().equals(mainActivity);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isMain(activity)) {
            mainCreated++;
        }
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (isMain(activity)) {
            mainCreated--;
        }
    }
}
