package com.elbebex.launcher;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The running main screen, for the screens shown over it (the splash shows its interstitial on it).
 */
public final class LauncherState {

    public static WeakReference<Activity> activityRef;

    private LauncherState() {
    }
}
