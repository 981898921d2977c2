package com.facebook.ads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Audience Network's RewardedVideoAd: loadAd answers from the stand-in inventory;
 * show() plays a loaded ad once (onLoggingImpression); the user watches it to the end
 * (watchToEnd(): onRewardedVideoCompleted) and closes it (closeAd(): onRewardedVideoClosed); destroy
 * drops the loaded ad.
 */
public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean loaded;
    private boolean shown;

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

    public boolean isAdInvalidated() {
        return shown;
    }

    public boolean show() {
        if (!loaded || shown) {
            return false;
        }
        shown = true;
        if (adListener != null) {
            adListener.onLoggingImpression(this);
        }
        return true;
    }

    /** The user has watched the shown video to its end. */
    public void watchToEnd() {
        if (shown && adListener != null) {
            adListener.onRewardedVideoCompleted();
        }
    }

    /** The user closes the shown video. */
    public void closeAd() {
        if (shown && adListener != null) {
            adListener.onRewardedVideoClosed();
        }
    }
}
