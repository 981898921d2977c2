package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.a.b;

/**
 * Stand-in for Google Mobile Ads' RewardedAd (real name) over its obfuscated names b and b_2.
 */
public class RewardedAd extends b {

    public RewardedAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
