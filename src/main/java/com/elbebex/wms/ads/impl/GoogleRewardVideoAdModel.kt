/*
 * Loads a Google rewarded video ad for a unit ID, reports fill and failure events, and notifies
 * both the per-call callback and an optional listener held by the model. loadAd creates a fresh
 * RewardedAd and hands it, together with the call's source, unit ID, callback and this model, to a
 * private load callback. When the SDK answers, that callback forwards the same RewardedAd instance
 * it was built with.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IRewardVideoAdContract
import com.elbebex.wms.ads.listener.RewardVideoAdListener
import com.elbebex.wms.ads.util.logErrorWithTag

class GoogleRewardVideoAdModel : IRewardVideoAdContract.IRewardVideoAdModel<RewardedAd> {

    /**
     * Keeps the RewardedAd it was created for, because onRewardedAdLoaded receives no ad object;
     * holding the model lets it read whichever listener is set when loading completes.
     */
    private class RewardedVideoLoadCallback(
        private val adUnitId: String,
        private val rewardedAd: RewardedAd,
        private val model: GoogleRewardVideoAdModel,
        private val source: String?,
        private val callback: AdCallback<RewardedAd>?
    ) :
        RewardedAdLoadCallback() {


        override fun onRewardedAdLoaded() {
            logErrorWithTag("onRewardedAdLoaded", "GoogleRewardedVideo")
            reportAdEvent(source,
                "adfill",
                "g",
                adUnitId
            )
            callback?.loadSuccess(rewardedAd)
            model.listener?.onAdLoaded()
        }

        override fun onRewardedAdFailedToLoad(error: Int) {
            logErrorWithTag("onRewardedAdFailedToLoad=$error", "GoogleRewardedVideo")
            callback?.loadFailed(error, "GoogleRewardedVideoAd")
            reportAdEvent(source,
                "adshowfail",
                "g",
                adUnitId,
                error.toString()
            )
        }
    }

    /**
     * Shared by every load from this model, so a later setListener call also changes which
     * listener hears loads already in flight.
     */
    private var listener: RewardVideoAdListener? = null

    fun setListener(listener: RewardVideoAdListener?) {
        this.listener = listener
    }

    override fun loadAd(source: String?, adUnitId: String?, callback: AdCallback<RewardedAd>?) {
        // A null or empty unit ID, or a missing context, returns without ever calling the
        // callback.
        if (adUnitId.isNullOrEmpty()) {
            return
        }
        val context = AdSdk.instance.context ?: return
        var rewardedAd = RewardedAd(context, adUnitId)
        rewardedAd.loadAd(
            AdRequest.Builder()
                .apply {
                    if (!AdSdk.instance.googleTestDeviceId.isNullOrEmpty())
                        addTestDevice(AdSdk.instance.googleTestDeviceId)
                }
                .build(),
            RewardedVideoLoadCallback(adUnitId, rewardedAd, this, source, callback)
        )


    }
}
