package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad events an app overrides; each does nothing
 * unless overridden. The stand-in ads call them on the main thread.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
