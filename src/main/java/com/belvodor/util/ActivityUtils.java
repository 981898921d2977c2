/*
 * Two ways to start an activity; both hand the intent to ActivityLauncher.start, which adds
 * FLAG_ACTIVITY_NEW_TASK for a non-activity context and returns false instead of throwing.
 */
package com.belvodor.util;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.ActivityLauncher;

/**
 * Starts activities without a crash when none answers.
 */
public class ActivityUtils {

    public static boolean startActivity(Context context, Intent intent) {
        return ActivityLauncher.start(context, intent);
    }

    /**
     * Identical to startActivity.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        return ActivityLauncher.start(context, intent);
    }
}
