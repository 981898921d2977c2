/*
 * Startup contract: set up configuration, apply an AdSourceItem, and pre-cache interstitial,
 * native, banner or reward-video ads by id.
 */
package com.elbebex.wms.ads.iinterface

import com.ads.api.config.proto.AdSourceConfig.AdSourceItem
import com.elbebex.wms.ads.constant.AdOptions

interface IInitContract {

    fun initConfig()

    fun updateAdData(item: AdSourceItem?)

    fun cacheInterstitialAd(adId:String?)

    /**
     * Because options defaults to null, callers can cache native ads without passing AdOptions.
     */
    fun cacheNativeAd(adId: String?, options: AdOptions? = null)
    fun cacheBannerAd(adId: String?)

    fun cacheRewardVieoAd(adId: String?)

}
