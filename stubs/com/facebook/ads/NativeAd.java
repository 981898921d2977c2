package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's NativeAd.
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
