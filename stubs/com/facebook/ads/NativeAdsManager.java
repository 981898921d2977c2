package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Audience Network's NativeAdsManager: loadAds loads the placement's ad from the
 * stand-in inventory (one ad per placement, so at most one unique ad), then calls onAdsLoaded, or
 * onAdError with the load's error; a count below 1 is an invalid request.
 */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final NativeAd ad = new NativeAd(context, count < 1 ? "" : placementId);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad failed, AdError error) {
                if (listener != null) {
                    listener.onAdError(error);
                }
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                ads.clear();
                ads.add(ad);
                next = 0;
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }

            @Override
            public void onMediaDownloaded(Ad media) {
            }
        });
        ad.loadAd();
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn; null when none is loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next % ads.size());
        next++;
        return ad;
    }
}
