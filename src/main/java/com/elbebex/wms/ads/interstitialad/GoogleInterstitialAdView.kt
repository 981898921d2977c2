/*
 * Shows a Google interstitial through the shared interstitial view contract, but only once it has
 * loaded; otherwise it reports failure 100007 to the listener and does not retry.
 */
package com.elbebex.wms.ads.interstitialad

import android.app.Activity
import com.google.android.gms.ads.InterstitialAd
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract
import com.elbebex.wms.ads.listener.AdListener

class GoogleInterstitialAdView: IInterstitialAdContract.IInterstitialAdView<Any> {
    fun showGoogleInterstitial(interstitialAd: InterstitialAd, mContext: Activity?,mAdListener:AdListener?) {
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
        }else{
            mAdListener?.onAdFailedToLoad(100007,"GoogleInterstitialAdView is loading.")
        }
    }

    /**
     * Callers must pass a Google InterstitialAd, because null or any other type makes this cast
     * throw.
     */
    override fun show(
        mInterstitialAd: Any?, mContext: Activity?,mAdListener:AdListener?) =
        showGoogleInterstitial(mInterstitialAd as InterstitialAd,mContext,mAdListener)


}
