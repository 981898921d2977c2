package com.belvodor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvodor.log.DebugLog;

/**
 * The mobile data switch.
 */
public class MobileDataUtils {

    private static TelephonyManager getManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isMobileEnabled(Context context) {
        try {
            return getManager(context).isDataEnabled();
        } catch (Exception e) {
            DebugLog.error(e);
            return false;
        }
    }

    /**
     * Asks the system to switch mobile data; without the platform's permission the switch stays as it is.
     */
    public static void setMobileEnabled(Context context, boolean enabled) {
        try {
            getManager(context).setDataEnabled(enabled);
        } catch (Exception e) {
            DebugLog.error(e);
        }
    }
}
