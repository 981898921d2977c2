package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInLoad;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' RewardedAd. loadAd answers from the stand-in inventory through the
 * RewardedAdLoadCallback. show() plays a loaded ad once; the user watches it to the end
 * (watchToEnd(): the reward of the inventory's "rewardType" and "rewardAmount") and closes it
 * (closeAd()); onScreen() is the ad being played.
 */
public class RewardedAd {

    private final String adUnitId;
    private Map<String, String> assets;
    private static RewardedAd onScreen;
    private RewardedAdCallback shown;

    public RewardedAd(Context context, String adUnitId) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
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

    public void show(Activity activity, RewardedAdCallback callback) {
        if (assets == null) {
            callback.onRewardedAdFailedToShow(1);
            return;
        }
        shown = callback;
        onScreen = this;
        callback.onRewardedAdOpened();
    }

    public static RewardedAd onScreen() {
        return onScreen;
    }

    public boolean isShowing() {
        return shown != null;
    }

    /** The user has watched the shown video to its end. */
    public void watchToEnd() {
        if (shown == null) {
            return;
        }
        final String type = assets.containsKey("rewardType") ? assets.get("rewardType") : "coin";
        final int amount = Integer.parseInt(assets.containsKey("rewardAmount") ? assets.get("rewardAmount") : "1");
        shown.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
    }

    /** The user closes the shown video. */
    public void closeAd() {
        RewardedAdCallback callback = shown;
        shown = null;
        assets = null;
        onScreen = null;
        if (callback != null) {
            callback.onRewardedAdClosed();
        }
    }
}
