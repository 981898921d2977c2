/*
 * Pairs a Google UnifiedNativeAd with a Long time; copy() can replace either.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.formats.UnifiedNativeAd

data class GoogleNativeAdWrapper(val ad: UnifiedNativeAd, val time: Long)
