/*
 * Bundles a Facebook NativeAd with a Long time and the isWifiPre flag.
 */
package com.elbebex.wms.ads.bean

import com.facebook.ads.NativeAd

data class FacebookSplashAdWrapper(val ad: NativeAd, val time: Long, val isWifiPre: Boolean)
