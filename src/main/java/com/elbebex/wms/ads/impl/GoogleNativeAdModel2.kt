/*
 * Loads one unified native ad for a given unit ID through the Google Mobile Ads AdLoader, hands
 * the loaded ad or a failure code to the caller's callback, and reports impressions and clicks
 * through reportAdEvent. The loader builder receives a native-ad listener for success, muted-start
 * video options and an AdListener for the remaining events, and only then is it built and asked to
 * load. The request carries the SDK-wide test device ID when one is configured.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.VideoOptions
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.util.postToMainThread

class GoogleNativeAdModel2 : IContract.IAdModel<UnifiedNativeAd> {

    override fun loadAd(
        source: String?,
        adUnitId: String?,
        callback: AdCallback<UnifiedNativeAd>?
    ) {
        // The whole load, null checks included, runs inside the posted block, so loadAd returns
        // before loading starts, and a missing unit ID or context ends quietly with no callback at
        // all.
        postToMainThread {
            if (adUnitId.isNullOrEmpty()) {
                return@postToMainThread
            }
            AdSdk.instance.context?.let { context ->
                val builder = AdLoader.Builder(context, adUnitId)

                // Success reaches the caller only through this listener; the AdListener below
                // handles failure, impressions and clicks.
                builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
                        callback?.loadSuccess(unifiedNativeAd)
                    }

                })

                // Video creatives inside the native ad start muted.
                val videoAdOptions =
                    VideoOptions.Builder().setStartMuted(true).build()
                val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(
                        videoAdOptions
                    )
                    .build()

                builder.withNativeAdOptions(
                    adOptions
                )

                // Impression and click reports reuse the source and unit ID captured from this
                // loadAd call.
                val adListener = object : AdListener() {
                    override fun onAdImpression() {
                        reportAdEvent(source, "adinviewshow", "g", adUnitId)
                    }

                    override fun onAdFailedToLoad(error: Int) {
                        callback?.loadFailed(error, null)
                    }

                    override fun onAdClicked() {
                        reportAdEvent(source, "adclick", "g", adUnitId)
                    }
                }


                // The options and listeners are attached to the builder before build(), so the
                // loader that issues the request carries all of them.
                val adLoader =
                    builder.withAdListener(
                        adListener
                    ).build()
                val testDevice = AdSdk.instance.googleTestDeviceId
                adLoader.loadAd(
                    AdRequest.Builder()
                        .apply {
                            // A null or empty test device ID leaves the request as an ordinary
                            // one.
                            if (!testDevice.isNullOrEmpty())
                                addTestDevice(AdSdk.instance.googleTestDeviceId)
                        }
                        .build()
                )
            }
        }
    }
}
