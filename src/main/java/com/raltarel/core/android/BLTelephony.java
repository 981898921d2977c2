package com.raltarel.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Phone calls and the network operator.
 */
public class BLTelephony {

    /**
     * Opens the dialer with the number filled in; false for an empty number or when no dialer answers.
     */
    public static boolean dial(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number.trim(), null));
        return BLUtils.safeStartActivity(context, intent);
    }

    /**
     * The MCC+MNC of the registered network, or "" when unknown.
     */
    public static String getNetOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getNetworkOperator() : null;
            return operator != null ? operator : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
