package com.google.android.gms.ads.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' RewardedAd under its second obfuscated name b, between b_2 (which
 * does the work) and the real name rewarded.RewardedAd.
 */
public class b extends b_2 {

    public b(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
