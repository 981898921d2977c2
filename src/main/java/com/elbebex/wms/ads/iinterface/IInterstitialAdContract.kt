/*
 * Interstitial contract. The presenter shows an ad by id in an activity with an AdListener, the
 * model reuses IAdModel's loadAd, and a view typed by the ad class displays a loaded ad.
 */
package com.elbebex.wms.ads.iinterface

import android.app.Activity
import com.elbebex.wms.ads.iinterface.IContract.IAdModel
import com.elbebex.wms.ads.iinterface.IContract.IAdPresenter
import com.elbebex.wms.ads.iinterface.IContract.IAdView
import com.elbebex.wms.ads.listener.AdListener

interface IInterstitialAdContract {

    interface IInterstitialAdPresenter : IAdPresenter {
        fun show(adId: String?, activity: Activity?, listener: AdListener?)
    }

    interface IInterstitialAdModel<T> : IAdModel<T>

    interface IInterstitialAdView<in T> : IAdView {
        /**
         * Being contravariant in T, a view written for a supertype can serve where a view for a
         * subtype is expected.
         */
        fun show(ad: T?, activity: Activity?, listener: AdListener?)
    }

}
