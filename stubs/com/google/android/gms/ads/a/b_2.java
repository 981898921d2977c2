package com.google.android.gms.ads.a;

import android.content.Context;

import com.google.android.gms.ads.StandInLoad;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' RewardedAd under its obfuscated name b_2 (b and the real
 * rewarded.RewardedAd are subclasses). loadAd answers from the stand-in inventory through the
 * RewardedAdLoadCallback.
 */
public class b_2 {

    private final String adUnitId;
    private Map<String, String> assets;

    public b_2(Context context, String adUnitId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.adUnitId = adUnitId;
    }

    public void loadAd(d_2 request, final RewardedAdLoadCallback callback) {
        StandInLoad.load(adUnitId, request, new StandInLoad.Result() {
            @Override
            public void loaded(Map<String, String> loaded) {
                assets = loaded;
                callback.onRewardedAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                callback.onRewardedAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return assets != null;
    }
}
