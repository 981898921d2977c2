/*
 * Holds a Google UnifiedNativeAd, a Long time and the isWifiPre flag together.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.formats.UnifiedNativeAd

data class GoogleSplashAdWrapper(
  val ad: UnifiedNativeAd,
  val time: Long,
  val isWifiPre: Boolean
)
