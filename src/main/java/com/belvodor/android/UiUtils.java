/*
 * Gives UI code one place to show toasts and start activities. Each call is passed on to
 * CommonUtils, ActivityLauncher or the Android Toast API.
 */
package com.belvodor.android;

import android.content.Context;
import android.content.Intent;

import com.belvodor.utils.ActivityLauncher;
import com.belvodor.utils.CommonUtils;

/**
 * Toasts and activity starts for the UI code.
 */
public class UiUtils {

    public static void showToast(int resId) {
        CommonUtils.showToast(resId);
    }

    public static void showToast(String text) {
        // Uses the application context from AppContext, so a string toast can be shown with no
        // activity at hand.
        android.widget.Toast.makeText(com.elbebex.core.AppContext.getAppContext(), text,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    public static boolean startActivity(Context context, Intent intent) {
        return ActivityLauncher.start(context, intent);
    }
}
