package com.belvodor.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvodor.log.DebugLog;
import com.elbebex.core.AppContext;

/**
 * Small screen helpers: toasts, starting an activity that may be missing, screen width and dp.
 */
public final class UiHelper {

    private UiHelper() {
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the intent; false when no activity handles it or the start is refused.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLog.logError(e);
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
