package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served): initialize checks its
 * arguments; the stand-in ads load from com.elbebex.wms.ads.server.AdInventory and need no set-up.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        if (context == null || applicationId == null || applicationId.isEmpty()) {
            throw new IllegalArgumentException("context and application id are required");
        }
    }
}
