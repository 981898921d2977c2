package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' banner AdView. loadAd
 * answers from the stand-in inventory (StandInLoad) and calls the listener's onAdLoaded or
 * onAdFailedToLoad.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Unlike the SDK, which throws IllegalStateException on a second call, this stub replaces the
     * size.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * A second unit id also replaces the first here; the SDK throws.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("set the size and the unit id before loadAd");
        }
        StandInLoad.load(adUnitId, request, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> assets) {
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
}
