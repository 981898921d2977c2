package com.google.android.gms.ads;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. loadAd answers from the stand-in inventory;
 * show() opens the loaded ad full screen and the user closes it (closeAd()).
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private Map<String, String> assets;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("the unit id is set already");
        }
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("set the unit id before loadAd");
        }
        StandInLoad.load(adUnitId, request, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> loaded) {
                assets = loaded;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void failed(int errorCode) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return assets != null;
    }

    private boolean showing;

    /** Opens a loaded ad (once); the listener hears onAdOpened. */
    public void show() {
        if (assets == null || showing) {
            return;
        }
        showing = true;
        assets = null;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The user closes the shown ad; the listener hears onAdClosed. */
    public void closeAd() {
        if (!showing) {
            return;
        }
        showing = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
