/*
 * Pairs a Facebook NativeAd with a Long time; the native interstitial wrapper is a separate type.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.NativeAd

data class FacebookNativeAdWrapper(val ad: NativeAd, val time: Long)
