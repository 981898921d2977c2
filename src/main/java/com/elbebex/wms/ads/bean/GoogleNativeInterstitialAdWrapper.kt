/*
 * Same fields as GoogleNativeAdWrapper but a separate type, so they never compare equal.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.formats.UnifiedNativeAd

data class GoogleNativeInterstitialAdWrapper(val ad: UnifiedNativeAd, val time: Long)
