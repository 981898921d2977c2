package com.belvodor.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;

/**
 * Small UI helpers: a short toast on the app's context, and an activity start that a missing
 * handler does not break.
 */
public final class AppHelper {

    private AppHelper() {
    }

    public static void showToast(int resId) {
        Context context = AppContext.getContext();
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the intent, from a non-activity context in a new task; false when nothing handles it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.error(e);
            return false;
        }
    }
}
