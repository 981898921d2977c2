/*
 * Loads a Google unified native ad with fixed options and no per-call settings, unlike
 * GoogleNativeAdModel. A missing id or SDK context returns without any callback. The loaded ad
 * goes straight to loadSuccess with no fill event, impressions and clicks are reported as events,
 * and failures pass the SDK error code to loadFailed.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract

class GoogleNativeSimpleAdModel :
    IContract.IAdModel<UnifiedNativeAd> {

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
                callback?.loadSuccess(ad)
            }

        })

        // The options are rebuilt on every call: video starts muted, and the AdChoices placement
        // is a fixed value passed straight to the SDK.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val nativeOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setAdChoicesPlacement(2)
            .build()

        builder.withNativeAdOptions(nativeOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(p0: Int) {
                callback?.loadFailed(p0, null)
            }

            override fun onAdImpression() {
                //事件上报
                reportAdEvent(source, "adinviewshow", "g", thirdId)
            }

            override fun onAdClicked() {
                //事件上报
                reportAdEvent(source, "adclick", "g", thirdId)
            }
        }).build()

        // The request is sent only after the loader is built with its listeners, so every result
        // path is wired before any result can arrive.
        val adBuilder = AdRequest.Builder()
        val testDeviceId =
            AdSdk.instance.googleTestDeviceId
        if (testDeviceId != null && testDeviceId.isNotEmpty()) {
            adBuilder.addTestDevice(testDeviceId)
        }
        adLoader.loadAd(adBuilder.build())
    }
}
