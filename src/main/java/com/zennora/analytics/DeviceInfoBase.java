/*
 * Both lookups pass the context straight to BLPlatform and return its answer unchanged, adding no
 * checks or caching of their own.
 */
package com.zennora.analytics;

import android.content.Context;

import com.raltarel.core.android.BLPlatform;

/**
 * Hardware ids; "" when the system withholds them.
 */
public class DeviceInfoBase {

    public static String getImei(Context context) {
        return BLPlatform.getPhoneIMEI(context);
    }

    public static String getMacAddress(Context context) {
        return BLPlatform.getDeviceMAC(context);
    }
}
