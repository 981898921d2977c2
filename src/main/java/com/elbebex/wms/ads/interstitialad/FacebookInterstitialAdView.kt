/*
 * Shows a loaded Facebook Audience Network interstitial, or reports failure to the listener when
 * the ad is not ready.
 */
package com.elbebex.wms.ads.interstitialad

import android.app.Activity
import com.facebook.ads.InterstitialAd
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract
import com.elbebex.wms.ads.listener.AdListener

class FacebookInterstitialAdView: IInterstitialAdContract.IInterstitialAdView<InterstitialAd> {
    override fun show(target: InterstitialAd?, activity: Activity?, listener: AdListener?) {
        showInterstitial(target!!, activity, listener)
    }

    private fun showInterstitial(target: InterstitialAd, activity: Activity?, listener: AdListener?) {
        // Showing requires a completed load and an ad that has not been invalidated; onAdOpened
        // fires before show() is called.
        if (target.isAdLoaded && !target.isAdInvalidated) {
            listener?.onAdOpened()
            target.show()
        }else{
            listener?.onAdFailedToLoad(100007, "FacebookInterstitialAdView  is loading or isAdInvalidated.")
        }
    }
}
