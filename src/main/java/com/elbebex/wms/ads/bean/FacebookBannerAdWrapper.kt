/*
 * Pairs a Facebook banner AdView with a Long time value.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.AdView

data class FacebookBannerAdWrapper(val ad: AdView, val time: Long)
