package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.formats.g

/**
 * Two wrappers are equal only when ad and time both match.
 */
data class GoogleNativeAdWrapper(val ad: g, val time: Long)
