package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.formats.g

/**
 * Same fields as GoogleNativeAdWrapper, but a separate type that never equals it.
 */
data class GoogleNativeInterstitialAdWrapper(val ad: g, val time: Long)
