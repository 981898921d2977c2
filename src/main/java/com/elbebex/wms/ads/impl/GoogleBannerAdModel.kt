/*
 * Loads a Google Mobile Ads banner for one ad unit id and reports the outcome through an
 * AdCallback. loadAd first checks the id and the SDK context, failing with its own codes. It then
 * builds a fresh AdView sized from the constructor's adSize code, attaches a listener and starts a
 * request that includes the configured test device when one is set. A loaded view goes to
 * loadSuccess, and a load error passes the SDK code to loadFailed. When the ad is opened, the
 * listener reports an adclick event and calls onAdClicked on the DcAdListener, which it reads at
 * that moment.
 */
package com.elbebex.wms.ads.impl

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.listener.DcAdListener
import com.elbebex.wms.ads.util.logErrorWithTag

/**
 * adSize is a code, not a pixel size: 1 gives BANNER, 2 MEDIUM_RECTANGLE and 3 SMART_BANNER, while
 * any other value, null included, leaves the AdView with no size set.
 */
class GoogleBannerAdModel(private var adSize: Int? = 1) :
    IContract.IAdModel<AdView> {
    private var listener: DcAdListener? = null

    override fun loadAd(source: String?, thirdId: String?, callback: AdCallback<AdView>?) {
        if (thirdId == null || thirdId.isEmpty()) {
            callback?.loadFailed(
                -9,
                "GoogleBannerAdModel:thirdId is null."
            )
            return
        }
        val context = AdSdk.instance.context
        if (context == null) {
            callback?.loadFailed(
                -5,
                "GoogleBannerAdModel:context is null."
            )
            return
        }

        val view = AdView(context)
        if (adSize == 1) {
            view.setAdSize(AdSize.BANNER)
        } else if (adSize == 2) {
            view.setAdSize(AdSize.MEDIUM_RECTANGLE)
        } else if (adSize == 3) {
            view.setAdSize(AdSize.SMART_BANNER)
        }
        view.setAdUnitId(thirdId)
        view.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
                logErrorWithTag("onAdLoaded", "GoogleBanner")
                callback?.loadSuccess(view)
            }

            override fun onAdFailedToLoad(p0: Int) {
                logErrorWithTag(
                    "onAdFailedToLoad=$p0",
                    "GoogleBanner"
                )
                callback?.loadFailed(p0, null)
            }

            override fun onAdOpened() {
                //事件上报
                reportAdEvent(source, "adclick", "g", thirdId)
                listener?.onAdClicked()
            }
        })

        val adBuilder = AdRequest.Builder()
        val testDeviceId =
            AdSdk.instance.googleTestDeviceId
        if (testDeviceId != null && testDeviceId.isNotEmpty()) {
            adBuilder.addTestDevice(testDeviceId)
        }
        view.loadAd(adBuilder.build())
    }

    fun setListener(listener: DcAdListener?) {
        this.listener = listener
    }
}
