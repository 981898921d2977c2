/*
 * Pairs a Facebook InterstitialAd with a Long time value.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.InterstitialAd

data class FacebookInterstitialAdWrapper(val ad: InterstitialAd, val time: Long)
