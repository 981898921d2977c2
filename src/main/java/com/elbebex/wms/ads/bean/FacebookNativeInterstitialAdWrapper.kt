/*
 * Wraps a NativeAd with a Long time, typed apart from the plain native wrapper.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.NativeAd

data class FacebookNativeInterstitialAdWrapper(val ad: NativeAd, val time: Long)
