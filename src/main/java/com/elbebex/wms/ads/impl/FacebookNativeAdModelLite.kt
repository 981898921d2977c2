/*
 * Loads a Facebook NativeAd for a third-party placement id and hands it to the AdCallback,
 * following the same flow as FacebookNativeAdModel. Its listener carries no extra value and
 * reports no fill event; instead it reports "adclick" and "adinviewshow" events through
 * reportAdEvent with the "f" source and the caller's ids.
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
class FacebookNativeAdModelLite : IContract.IAdModel<NativeAd> {

  internal class FacebookNativeAdLiteListener(
      private val thirdId: String?,
      private val nativeAd: NativeAd,
      private val adSpaceId: String?,
      private val callback: AdCallback<NativeAd>?
  ) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onError(ad: Ad?, error: AdError?) {
      callback?.loadFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdLoaded(ad: Ad?) {
      // A loaded Ad that is not the instance created in loadAd is reported as code 100007 instead
      // of success.
      if (nativeAd !== ad) {
        callback?.loadFailed(100007, "load() called again before last ad was displayed. ")
        return
      }
      callback?.loadSuccess(nativeAd)
    }

    override fun onAdClicked(ad: Ad?) {
      reportAdEvent(adSpaceId, "adclick", "f", thirdId)
    }

    override fun onLoggingImpression(ad: Ad?) {
      reportAdEvent(adSpaceId, "adinviewshow", "f", thirdId)
    }
  }

  override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<NativeAd>?) {
    // An empty id or a missing context ends loading with no callback.
    if (thirdId.isNullOrEmpty()) {
      return
    }
    val context = AdSdk.instance.context
    context?.apply {
      val nativeAd = NativeAd(this, thirdId)
      nativeAd.setAdListener(FacebookNativeAdLiteListener(thirdId, nativeAd, adSpaceId, callback))
      nativeAd.loadAd()
    }
  }
}
