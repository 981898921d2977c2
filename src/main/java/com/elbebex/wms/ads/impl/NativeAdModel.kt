/*
 * Loads a Facebook native ad and reports the result to the callback. All the work runs inside
 * postToMainThread, so loadAd returns at once and the checks, the NativeAd creation and the load
 * happen later on the main thread. A missing id or context ends the posted block with no callback.
 * Clicks and logged impressions are reported as events, and media downloads are ignored.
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
import com.elbebex.wms.ads.util.postToMainThread

class NativeAdModel :
    IContract.IAdModel<NativeAd> {

    override fun loadAd(source: String?, thirdId: String?, callback: AdCallback<NativeAd>?) {
        postToMainThread {
            if (thirdId == null || thirdId.isEmpty()) return@postToMainThread

            val context = AdSdk.instance.context ?: return@postToMainThread
            val nativeAd = NativeAd(context, thirdId)
            nativeAd.setAdListener(object : NativeAdListener {

                override fun onAdLoaded(ad: Ad) {
                    // The SDK passes back the Ad it loaded. If that is not the NativeAd this call
                    // created, the callback gets loadFailed with code 100007 instead of success.
                    if (nativeAd !== ad) {
                        callback?.loadFailed(
                            100007,
                            "load() called again before last ad was displayed."
                        )
                        return
                    }
                    callback?.loadSuccess(nativeAd)
                }

                override fun onError(ad: Ad, e: AdError?) {
                    callback?.loadFailed(e?.errorCode, e?.errorMessage)
                }

                override fun onAdClicked(ad: Ad) {
                    //事件上报
                    reportAdEvent(source, "adclick", "f", thirdId)
                }

                override fun onLoggingImpression(ad: Ad) {
                    //事件上报
                    reportAdEvent(
                        source,
                        "adinviewshow",
                        "f",
                        thirdId
                    )
                }

                override fun onMediaDownloaded(ad: Ad?) {}
            })
            nativeAd.loadAd()
        }
    }

}
