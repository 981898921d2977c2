/*
 * Starts an activity from any context and returns whether the start went through. A missing
 * handler or refused permission is logged through DebugLog.e instead of thrown.
 */
package com.belvodor.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.belvodor.log.DebugLog;

/** Starts an activity without failing when nothing handles the intent. */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        // The flag stays on the caller's intent afterwards.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.e(e);
            return false;
        }
    }
}
