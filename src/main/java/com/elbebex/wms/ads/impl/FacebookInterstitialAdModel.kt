/*
 * Loads a Facebook interstitial for a third-party placement id and passes the loaded
 * InterstitialAd to the AdCallback. loadAd builds the ad with the SDK context, attaches a listener
 * that keeps the ad instance, the space id and the callback, and starts loading. The listener
 * reports clicks, impressions and errors through reportAdEvent, while display and dismiss events
 * are ignored.
 */
package com.elbebex.wms.ads.impl

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract

/**
 * facebook 插屏广告模型
 */
class FacebookInterstitialAdModel : IInterstitialAdContract.IInterstitialAdModel<InterstitialAd> {

  internal class FacebookInterstitialAdListener(
      private val thirdId: String?,
      private val ad: InterstitialAd,
      private val adSpaceId: String?,
      private val callback: AdCallback<InterstitialAd>?
  ) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad?) {
    }

    override fun onInterstitialDismissed(ad: Ad?) {
    }

    /**
     * An error is sent both to the callback and as an "adshowfail" event; a null error code
     * becomes the text "null" through toString on the nullable value.
     */
    override fun onError(ad: Ad?, error: AdError?) {
      callback?.loadFailed(error?.errorCode, error?.errorMessage)
      reportAdEvent(adSpaceId, "adshowfail", "f", thirdId, error?.errorCode.toString())
    }

    override fun onAdLoaded(ad: Ad?) {
      // The success path requires the loaded Ad to be the same instance this listener was built
      // with; otherwise code 100007 is sent.
      if (this.ad !== ad) {
        callback?.loadFailed(100007, "load() called again before last ad was displayed. ")
        return
      }
      callback?.loadSuccess(this.ad)
    }

    override fun onAdClicked(ad: Ad?) {
      reportAdEvent(adSpaceId, "adclick", "f", thirdId)
    }

    override fun onLoggingImpression(ad: Ad?) {
      reportAdEvent(adSpaceId, "adinviewshow", "f", thirdId)
    }
  }

  override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<InterstitialAd>?) {
    // Unlike the banner model, an empty id or a missing context returns without calling the
    // callback.
    if (thirdId.isNullOrEmpty()) {
      return
    }
    val context = AdSdk.instance.context
    context?.apply {
      val ad = InterstitialAd(this, thirdId)
      ad.setAdListener(FacebookInterstitialAdListener(thirdId, ad, adSpaceId, callback))
      ad.loadAd()
    }
  }
}
