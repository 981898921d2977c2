/*
 * Plays a Google rewarded ad and turns its callbacks into RewardVideoAdListener calls and reported
 * ad events. show casts the untyped ad and hands it to showAd, which needs a non-null activity, a
 * non-null ad and a loaded ad. The rewarded flag links the reward callback to the close callback:
 * if the ad closes without a reward, the listener gets a failure before onAdClosed. A reward goes
 * straight to the listener, or through HttpManager's server verification when a verify URL is
 * stored in SpUtils.
 */
package com.elbebex.wms.ads.rewardvideoad

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.elbebex.wms.ads.bean.RewardVerify
import com.elbebex.wms.ads.http.HttpManager
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.IRewardVideoAdContract
import com.elbebex.wms.ads.listener.RewardVideoAdListener
import com.elbebex.wms.ads.util.SpUtils
import com.elbebex.wms.ads.util.logErrorWithTag

class GoogleRewardVideoAdView : IRewardVideoAdContract.IRewardVideoAdView<Any> {

    /**
     * Supplies the userID and token for server verification; when this is null, both are passed on
     * as null.
     */
    var rewardVerify: RewardVerify? = null
    var adListener: RewardVideoAdListener? = null
    /**
     * Notified only on close, and after adListener.
     */
    var googleAdListener: GoogleAdListener? = null
    /**
     * Set by onUserEarnedReward and read on close. Set back to false before each ad is shown.
     */
    private var rewarded: Boolean = false

    fun showAd(
        ad: RewardedAd?,
        placementId: String?,
        adScene: String?,
        activity: Activity?
    ) {
        // With a null activity or ad, nothing is shown and no listener is called.
        if (activity != null && ad != null) {
            if (ad.isLoaded) {
                // Reset here so a reward earned from an earlier ad shown by this view does not
                // count for this one.
                rewarded = false
                ad.show(activity, object : RewardedAdCallback() {
                    override fun onRewardedAdClosed() {
                        logErrorWithTag("onRewardedAdClosed", "GoogleRewardedVideo")
                        reportAdEvent(placementId, "adclose", "g", adScene)
                        // Without a prior onUserEarnedReward, listeners get code 100009 and then
                        // onAdClosed, so they see a failure followed by the close.
                        if (!rewarded) {
                            adListener?.onAdFailedToLoad(100009, "ad close.")
                        }
                        adListener?.onAdClosed()
                        googleAdListener?.onClose()
                    }

                    override fun onRewardedAdFailedToShow(reason: Int) {
                        logErrorWithTag(
                            "onRewardedAdFailedToShow=$reason",
                            "GoogleRewardedVideo"
                        )
                        reportAdEvent(
                            placementId,
                            "adshowfail",
                            "g",
                            adScene,
                            reason.toString()
                        )
                        // The SDK's reason code is passed on as the error code, with no message.
                        adListener?.onAdFailedToLoad(reason, null)
                    }

                    override fun onRewardedAdOpened() {
                        logErrorWithTag("onRewardedAdOpened", "GoogleRewardedVideo")
                        reportAdEvent(placementId, "adinviewshow", "g", adScene)
                        adListener?.onAdOpened()
                    }

                    override fun onUserEarnedReward(reward: RewardItem) {
                        // Setting the flag here is what stops the close handler from reporting
                        // 100009.
                        rewarded = true
                        logErrorWithTag(
                            "onUserEarnedReward:amount=${reward.amount}&type=${reward.type}",
                            "GoogleRewardedVideo"
                        )
                        reportAdEvent(placementId, "adplaycomp", "g", adScene)

                        val verifyUrl = SpUtils.getString("incentive_verify_url")
                        // A missing or empty stored URL means no server check, so the reward type
                        // and amount go straight to giveReward.
                        if (verifyUrl == null || verifyUrl.isEmpty()) {
                            adListener?.giveReward(reward.type, reward.amount)
                        } else {
                            // The reward is granted after the server verifies it.
                            HttpManager.instance.requestRewardVerify(
                                verifyUrl,
                                rewardVerify?.userID,
                                rewardVerify?.token,
                                "g",
                                placementId,
                                adScene,
                                adListener
                            )
                        }
                    }
                })
            } else {
                // Reached when the ad object exists but has not finished loading.
                adListener?.onAdFailedToLoad(
                    100006,
                    "The google rewarded ad wasn't loaded yet."
                )
            }
        }
    }

    override fun show(
        ad: Any?,
        placementId: String?,
        adScene: String?,
        activity: Activity?
    ) {
        showAd(
            ad as RewardedAd?,
            placementId,
            adScene,
            activity
        )
    }

    /**
     * Lets a caller react to the close separately from adListener.
     */
    interface GoogleAdListener {
        fun onClose()
    }
}
