package com.belvodor.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity, from a non-activity context in a new task.
 */
public class ActivityLauncher {

    public static boolean start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return CommonUtils.safeStartActivity(context, intent);
    }
}
