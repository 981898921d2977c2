/*
 * Loads a Google interstitial for one ad unit id and hands the loaded InterstitialAd to the
 * callback, so the caller can show it. Unlike the banner model, a missing id or SDK context ends
 * loadAd silently, with no loadFailed call. A load error is reported as an adshowfail event with
 * its code before loadFailed is called, and a click is reported as adclick.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract

class GoogleInterstitialAdModel :
    IInterstitialAdContract.IInterstitialAdModel<InterstitialAd> {

    override fun loadAd(
        source: String?,
        thirdId: String?,
        callback: AdCallback<InterstitialAd>?
    ) {
        if (thirdId == null || thirdId.isEmpty()) return

        val context = AdSdk.instance.context ?: return
        val ad = InterstitialAd(context)
        ad.setAdUnitId(thirdId)
        ad.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
                callback?.loadSuccess(ad)
            }

            override fun onAdFailedToLoad(p0: Int) {
                //事件上报
                reportAdEvent(
                    source,
                    "adshowfail",
                    "g",
                    thirdId,
                    "$p0"
                )
                callback?.loadFailed(p0, null)
            }

            override fun onAdClicked() {
                //事件上报
                reportAdEvent(source, "adclick", "g", thirdId)
            }
        })

        // The test device id from AdSdk is added only when it is non-null and non-empty.
        val adBuilder = AdRequest.Builder()
        val testDeviceId =
            AdSdk.instance.googleTestDeviceId
        if (testDeviceId != null && testDeviceId.isNotEmpty()) {
            adBuilder.addTestDevice(testDeviceId)
        }
        ad.loadAd(adBuilder.build())
    }
}
