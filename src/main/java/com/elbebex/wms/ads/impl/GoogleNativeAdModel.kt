/*
 * Loads a Google unified native ad through an AdLoader and passes it to the callback. The request
 * uses adOptions' googleNativeAdOptions when present and otherwise a built default. placementId
 * and adOptions are plain fields read inside loadAd and its listeners, so they should be set
 * before loadAd. Fill and impression events carry placementId, and failures pass the SDK code to
 * loadFailed.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.constant.AdOptions
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract

class GoogleNativeAdModel :
    IContract.IAdModel<UnifiedNativeAd> {

    var placementId: String? = null

    var adOptions: AdOptions? = null

    override fun loadAd(
        source: String?,
        thirdId: String?,
        callback: AdCallback<UnifiedNativeAd>?
    ) {
        if (thirdId == null || thirdId.isEmpty()) return
        val context = AdSdk.instance.context ?: return
        val builder = AdLoader.Builder(context, thirdId)
        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                //事件上报
                reportAdEvent(
                    source,
                    "adfill",
                    "g",
                    thirdId, placementId = placementId
                )
                callback?.loadSuccess(ad)
            }

        })
        var googleNaOptions: NativeAdOptions? = null
        // A null adOptions, or one without googleNativeAdOptions, falls back to the default: video
        // starts muted and several images may be requested.
        if (adOptions == null || adOptions?.googleNativeAdOptions == null) {
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            googleNaOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setRequestMultipleImages(true)
                .build()
        } else {
            googleNaOptions = adOptions?.googleNativeAdOptions
        }

        builder.withNativeAdOptions(googleNaOptions)
        // The native-ad handler and the options are set on the builder before build(), and this
        // AdListener covers failure, impression and click.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: Int) {
                callback?.loadFailed(p0, null)
            }

            override fun onAdImpression() {
                //事件上报
                reportAdEvent(
                    source,
                    "adinviewshow",
                    "g",
                    thirdId,
                    placementId = placementId
                )
            }

            override fun onAdClicked() {
                // Clicks are not reported as events here; they only go to adOptions' sdkAdListener
                // and are dropped when either one is null.
                adOptions?.sdkAdListener?.AdListener()
            }
        }).build()

        val adBuilder = AdRequest.Builder()
        val testDeviceId =
            AdSdk.instance.googleTestDeviceId
        if (testDeviceId != null && testDeviceId.isNotEmpty()) {
            adBuilder.addTestDevice(testDeviceId)
        }
        adLoader.loadAd(adBuilder.build())
    }
}
