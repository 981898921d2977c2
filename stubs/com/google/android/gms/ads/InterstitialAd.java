package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (real name) over g, its obfuscated name, which does
 * the work.
 */
public class InterstitialAd extends g {

    public InterstitialAd(Context context) {
        super(context);
    }
}
