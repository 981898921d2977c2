/*
 * Loads a Facebook NativeBannerAd for a third-party placement id and hands it to the AdCallback.
 * loadAd checks the id and context, builds the ad, attaches a listener that holds the ad, this
 * model and the ids, and starts loading with all media cached. Clicks and impressions are reported
 * through reportAdEvent with the "f" source and then forwarded to the DcAdListener set through
 * setListener.
 */
package com.elbebex.wms.ads.impl

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.listener.DcAdListener

/**
 * facebook 原生banner
 */
class FacebookNativeBannerAdModel : IContract.IAdModel<NativeBannerAd> {

  /**
   * The listener reads this field when each click or impression arrives, so setting it after
   * loadAd still takes effect; when it is null, only the report is sent.
   */
  private var listener: DcAdListener? = null

  fun setListener(listener: DcAdListener?) {
    this.listener = listener
  }

  internal class FacebookNativeBannerAdListener constructor(
      private val thirdId: String?,
      private val nativeBannerAd: NativeBannerAd,
      private val model: FacebookNativeBannerAdModel,
      private val callback: AdCallback<NativeBannerAd>?,
      private val adSpaceId: String?
  ) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onError(ad: Ad?, error: AdError?) {
      callback?.loadFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
      // Only the NativeBannerAd built in this loadAd call counts as loaded; any other instance
      // becomes error 100007.
      if (nativeBannerAd !== ad) {
        callback?.loadFailed(100007, "FacebookNativeBannerAdModel:load() called again before last ad was displayed.")
        return
      }
      callback?.loadSuccess(nativeBannerAd)
    }

    override fun onAdClicked(ad: Ad?) {
      reportAdEvent(adSpaceId, "adclick", "f", thirdId)
      model.listener?.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
      reportAdEvent(adSpaceId, "adinviewshow", "f", thirdId)
      model.listener?.onAdOpened()
    }
  }

  override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<NativeBannerAd>?) {
    // Early exits report -9 for a missing id and -5 for a missing context, matching
    // FacebookBannerAdModel.
    if (thirdId.isNullOrEmpty()) {
      callback?.loadFailed(-9, "FacebookNativeBannerAdModel:third id is null.")
      return
    }
    val context = AdSdk.instance.context
    if (context == null) {
      callback?.loadFailed(-5, "FacebookNativeBannerAdModel:context is null.")
      return
    }
    val nativeBannerAd = NativeBannerAd(context, thirdId)
    nativeBannerAd.setAdListener(
        FacebookNativeBannerAdListener(thirdId, nativeBannerAd, this@FacebookNativeBannerAdModel, callback,
            adSpaceId))
    // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of loading.
    nativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL)
  }
}
