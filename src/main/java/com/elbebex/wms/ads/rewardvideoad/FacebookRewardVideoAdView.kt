/*
 * Shows a Facebook rewarded video ad through the shared reward-video view contract. show casts the
 * untyped ad to RewardedVideoAd, and showAd plays it only when it is loaded and not invalidated.
 * In any other case nothing happens and no listener is told.
 */
package com.elbebex.wms.ads.rewardvideoad

import android.app.Activity
import com.facebook.ads.RewardedVideoAd
import com.elbebex.wms.ads.iinterface.IRewardVideoAdContract

class FacebookRewardVideoAdView : IRewardVideoAdContract.IRewardVideoAdView<Any> {

    fun showAd(
        ad: RewardedVideoAd?,
        placementId: String?,
        adScene: String?,
        activity: Activity?
    ) {
        if (ad?.isAdLoaded == true && !ad.isAdInvalidated) {
            ad.show()
        }
    }

    override fun show(
        ad: Any?,
        placementId: String?,
        adScene: String?,
        activity: Activity?
    ) {
        // The cast throws ClassCastException for a non-null ad of another type, while a null ad
        // passes through and is ignored by showAd.
        showAd(
            ad as RewardedVideoAd?,
            placementId,
            adScene,
            activity
        )
    }
}
