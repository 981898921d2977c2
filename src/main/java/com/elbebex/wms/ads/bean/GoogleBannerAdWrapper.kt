/*
 * Bundles a Google AdView with a Long time in one immutable value.
 */
package com.elbebex.wms.ads.bean

import com.google.android.gms.ads.AdView

data class GoogleBannerAdWrapper(val ad: AdView, val time: Long)
