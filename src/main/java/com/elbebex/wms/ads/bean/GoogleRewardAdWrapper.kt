/*
 * Bundles a Google RewardedAd with a Long time in one immutable value.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.rewarded.RewardedAd

data class GoogleRewardAdWrapper(
  val ad: RewardedAd,
  val time: Long
)
