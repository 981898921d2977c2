package com.facebook.ads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Audience Network's RewardedVideoAd: loadAd answers from the stand-in inventory;
 * destroy drops the loaded ad.
 */
public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInLoad.load(this, adListener, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> assets) {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
