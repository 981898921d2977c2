package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdListener: load result and interaction events, on the main thread.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
