package com.belvodor.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the app's dialogs.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * A dialog's width: 85 percent of the screen's shorter side.
     */
    public static int getDialogWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 85 / 100;
    }
}
