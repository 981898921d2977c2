package com.belvodor.util;

import android.os.Build;

/**
 * Whether the system lets a window draw under a translucent status bar (Android 4.4 and later).
 */
public class ImmersiveHelper {

    private ImmersiveHelper() {
    }

    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
