/*
 * Shows an interstitial ad from an Activity, but only when the WifiScreenAdConf config allows it
 * and at most once per ten seconds. Both functions share one InterstitialAd instance held in
 * file-level state. It is created on the first request and reused after that, and any earlier
 * display is dismissed before each new show. When an ad opens, the time is saved to KeyValueStore.
 */
@file:JvmName("InterstitialAdManager")

package com.elbebex.feed

import android.app.Activity
import com.belvodor.log.DebugLog
import com.elbebex.core.AppContext
import com.elbebex.core.KeyValueStore
import com.elbebex.core.config.ABTestingConf
import com.elbebex.core.config.ConfigLoader
import com.elbebex.core.config.WifiScreenAdConf
import com.elbebex.wms.ads.interstitialad.InterstitialAd
import com.elbebex.wms.ads.listener.AdListener

/**
 * Wall-clock time in ms of the last accepted request. It starts at 0, so the first call passes the
 * throttle.
 */
private var lastShowTime: Long = 0

private var interstitialAd: InterstitialAd? = null

fun showInterstitialAd(activity: Activity) {
    var wifiScreenAdConf =
        ConfigLoader.getInstance(activity).getConfig(WifiScreenAdConf::class.java)
    ABTestingConf.refresh()
    if (!wifiScreenAdConf.isEnabled()) {
        return
    }
    if (!wifiScreenAdConf.canShow()) {
        return
    }
    var systemTime = System.currentTimeMillis()
    // Example: with the last request at 1,000 ms and now 8,000 ms, the 7,000 ms gap is under
    // 10,000 and the call returns.
    if ((systemTime - lastShowTime) < 10000) {
        // at most one request every 10 seconds
        return
    }
    // Set before the ad loads, so a failed load still blocks requests for the next ten seconds.
    lastShowTime = System.currentTimeMillis()
    if (interstitialAd == null) {
        interstitialAd = InterstitialAd()
    } else {
        interstitialAd!!.dissmiss()
    }
    DebugLog.debug("zzz showInterstitialAd start request , the Thread is ${Thread.currentThread()}")
    interstitialAd?.show("2_2_7-65", activity, object : AdListener {
        override fun onAdClicked() {
            DebugLog.debug("zzz showInterstitialAd onAdClicked: ")
        }

        override fun onAdClosed() {
            DebugLog.debug("zzz showInterstitialAd onAdClosed: ")
        }

        override fun onAdFailedToLoad(errorCode: Int?, reason: Any?) {
            DebugLog.error("zzz showInterstitialAd onAdFailedToLoad: errorCode=$errorCode ,reason=$reason")
        }

        override fun onAdLoaded() {

        }

        override fun onAdOpened() {
            DebugLog.debug("zzz showInterstitialAd onAdOpened: ")
            // Stores the time the ad actually opened, unlike lastShowTime, which stores when it
            // was requested.
            KeyValueStore.setInterstitialShowTime(AppContext.getContext(), System.currentTimeMillis())
        }

    })
}

fun dismissInterstitialAd() {
    if (interstitialAd != null) {
        interstitialAd!!.dissmiss()
    }
}
