/*
 * Pairs a Facebook NativeBannerAd with a Long time value.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.NativeBannerAd

data class FacebookNativeBannerAdWrapper(val ad: NativeBannerAd, val time: Long)
