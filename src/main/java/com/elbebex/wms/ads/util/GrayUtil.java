package com.elbebex.wms.ads.util;

import android.content.Context;
import android.provider.Settings;

import com.elbebex.wms.ads.AdSdk;

/**
 * The device's gray-release bucket: a number from 1 to 100 fixed by the Android id, so that an ad
 * space shown to "percent" per cent of devices shows on the devices whose bucket is at most that
 * percent. 0 when the bucket cannot be told (no context or no Android id).
 */
public final class GrayUtil {

    private GrayUtil() {
    }

    public static int getAndroidGray() {
        Context context = AdSdk.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return bucket(androidId);
    }

    static int bucket(String androidId) {
        if (androidId == null || androidId.isEmpty()) {
            return 0;
        }
        return (androidId.hashCode() & Integer.MAX_VALUE) % 100 + 1;
    }
}
