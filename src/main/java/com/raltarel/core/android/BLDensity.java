package com.raltarel.core.android;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and dp/sp conversion. The system display metrics serve until {@link #init} gives the
 * application, whose metrics are used from then on and whose font-scale changes update scaledDensity.
 */
public class BLDensity {

    public static float density;
    public static float scaledDensity;

    private static Application sApplication;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    public static void init(Application application) {
        if (application == null || sApplication == application) {
            return;
        }
        sApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        application.registerComponentCallbacks(new DensityConfigListener(application));
    }

    private static DisplayMetrics getMetrics() {
        return sApplication != null ? sApplication.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * density);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * scaledDensity);
    }

    public static float getAppDensity() {
        return density;
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * The display's full height, system bars included.
     */
    public static int getFullDeviceHeight() {
        if (sApplication != null) {
            WindowManager wm = (WindowManager) sApplication.getSystemService(Application.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics real = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(real);
                return real.heightPixels;
            }
        }
        return getScreenHeight();
    }
}
