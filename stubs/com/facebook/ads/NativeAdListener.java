package com.facebook.ads;

/**
 * Stand-in for Audience Network's NativeAdListener: onMediaDownloaded comes before onAdLoaded.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
