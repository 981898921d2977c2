package com.belvodor.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.belvodor.log.DebugLog;

/**
 * Starts activities without letting a missing target or a refused permission escape.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Starts the intent, in a new task when the context is not an activity; false when nothing
     * could handle it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.error(e);
            return false;
        }
    }
}
