/*
 * Bundles a Facebook RewardedVideoAd with a Long time in one immutable value.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.RewardedVideoAd

data class FacebookRewardVideoAdWrapper(val ad: RewardedVideoAd, val time: Long)
