/*
 * Loads a Facebook NativeAd for a third-party placement id and hands it to the AdCallback. loadAd
 * creates the ad and attaches a listener that keeps the ad, this model, the callback and the ids.
 * On a successful load the listener reports an "adfill" event and on impression an "adinviewshow"
 * event, both tagged with the model's extra value, and no click event is reported.
 */
package com.elbebex.wms.ads.impl

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract

/**
 * facebook 原生广告模型
 */
class FacebookNativeAdModel : IContract.IAdModel<NativeAd> {

  /**
   * The listener reads this property when each event fires, so the value at load or impression
   * time is what gets reported.
   */
  var extra: String? = null

  internal class FacebookNativeAdListener constructor(
      private val nativeAd: NativeAd,
      private val model: FacebookNativeAdModel,
      private val callback: AdCallback<NativeAd>?,
      private val adSpaceId: String?,
      private val thirdId: String?,
  ) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onError(ad: Ad?, error: AdError?) {
      callback?.loadFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
      // Only the NativeAd created in this loadAd call is accepted; a different instance is
      // reported as 100007 and no fill event is sent.
      if (nativeAd !== ad) {
        callback?.loadFailed(100007, "load() called again before last ad was displayed.")
        return
      }
      reportAdEvent(adSpaceId, "adfill", "f", thirdId, extra = model.extra)
      callback?.loadSuccess(nativeAd)
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
      reportAdEvent(adSpaceId, "adinviewshow", "f", thirdId, extra = model.extra)
    }
  }

  override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<NativeAd>?) {
    // An empty id or a missing context returns without any callback.
    if (thirdId.isNullOrEmpty()) {
      return
    }
    val context = AdSdk.instance.context
    context?.apply {
      val ad = NativeAd(this, thirdId)
      ad.setAdListener(FacebookNativeAdListener(ad, this@FacebookNativeAdModel, callback, adSpaceId, thirdId))
      ad.loadAd()
    }
  }
}
