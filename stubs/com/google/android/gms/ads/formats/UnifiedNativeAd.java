package com.google.android.gms.ads.formats;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (real name) over g, its obfuscated name, which
 * holds the ad. AdLoader hands it to OnUnifiedNativeAdLoadedListener.
 */
public class UnifiedNativeAd extends g {

    public UnifiedNativeAd(Map<String, String> assets) {
        super(assets);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
