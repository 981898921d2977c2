/*
 * Loads a Facebook Audience Network banner AdView for a third-party placement id and hands the
 * loaded view to the AdCallback. loadAd chooses the banner size from sizeType, creates the view
 * and attaches a listener that holds the view, this model and the caller's ids. Clicks and
 * impressions are reported through reportAdEvent with the "f" source and then forwarded to the
 * DcAdListener set through setListener.
 */
package com.elbebex.wms.ads.impl

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.listener.DcAdListener

/**
 * fb banner广告
 */
class FacebookBannerAdModel(private val sizeType: Int? = 1) : IContract.IAdModel<AdView> {

  /**
   * The listener reads this field when each event fires, so a listener set after loadAd still
   * receives later clicks and impressions.
   */
  private var listener: DcAdListener? = null

  fun setListener(listener: DcAdListener?) {
    this.listener = listener
  }

  internal class FacebookBannerAdListener constructor(
      private val thirdId: String?,
      private val view: AdView,
      private val model: FacebookBannerAdModel,
      private val callback: AdCallback<AdView>?,
      private val adSpaceId: String?,
  ) : AdListener {

    override fun onError(ad: Ad, error: AdError?) {
      callback?.loadFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdLoaded(ad: Ad) {
      // Only the view created in this loadAd call counts as a success; any other Ad instance is
      // reported as error 100007.
      if (view !== ad) {
        callback?.loadFailed(100007, "FacebookBannerAdModel:load() called again before last ad was displayed. ")
        return
      }
      callback?.loadSuccess(view)
    }

    override fun onAdClicked(ad: Ad) {
      reportAdEvent(adSpaceId, "adclick", "f", thirdId)
      model.listener?.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad) {
      reportAdEvent(adSpaceId, "adinviewshow", "f", thirdId)
      model.listener?.onAdOpened()
    }
  }

  override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<AdView>?) {
    if (thirdId.isNullOrEmpty()) {
      callback?.loadFailed(-9, "FacebookBannerAdModel:third id is null.")
      return
    }
    // Size 2 gives a 250-high rectangle; null or any other value falls back to the 50-high banner.
    val adSize = when (sizeType) {
      1 -> AdSize.BANNER_HEIGHT_50
      2 -> AdSize.RECTANGLE_HEIGHT_250
      else -> AdSize.BANNER_HEIGHT_50
    }
    val context = AdSdk.instance.context
    // Each early exit reports a code (-9 for a missing id, -5 for a missing context) instead of
    // returning silently.
    if (context == null) {
      callback?.loadFailed(-5, "FacebookBannerAdModel:context is null.")
      return
    }
    val view = AdView(context, thirdId, adSize)
    view.setAdListener(FacebookBannerAdListener(thirdId, view, this, callback, adSpaceId))
    view.loadAd()
  }
}
