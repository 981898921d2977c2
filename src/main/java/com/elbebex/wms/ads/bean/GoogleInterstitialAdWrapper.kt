/*
 * Bundles a Google InterstitialAd with a Long time; equality compares both fields.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.InterstitialAd

data class GoogleInterstitialAdWrapper(val ad: InterstitialAd, val time: Long)
