package com.facebook.ads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Audience Network's InterstitialAd: loadAd answers from the stand-in inventory; show()
 * displays the loaded ad once (onInterstitialDisplayed), after which it is invalid.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context, String placementId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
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

    public boolean isAdInvalidated() {
        return shown;
    }

    /**
     * Unlike Audience Network, no activity opens and no impression is logged: show only calls
     * onInterstitialDisplayed, and dismiss, which the real class lacks, stands for the user
     * closing it.
     */
    public boolean show() {
        if (!loaded || shown) {
            return false;
        }
        shown = true;
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /** The user closes the shown ad. */
    public void dismiss() {
        if (adListener != null) {
            adListener.onInterstitialDismissed(this);
        }
    }
}
