package com.raltarel.core.android;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags of an Activity.
 */
public class BLActivity {

    public static void setFlags(Activity activity, int flags, boolean enable) {
        Window window = activity.getWindow();
        if (enable) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }

    public static void setFullscreen(Activity activity) {
        setFlags(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN, true);
    }

    public static void clearFullscreen(Activity activity) {
        setFlags(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN, false);
    }

    /**
     * Dark status bar icons when light is true (Android 6 and later).
     */
    public static boolean setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
