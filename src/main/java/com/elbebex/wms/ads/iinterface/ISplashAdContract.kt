/*
 * Splash-ad contract. A presenter has Facebook, Google and Wk views attached and loads by ad id
 * with a SplashAdListener, either directly or with a cache flag. Each view receives either a
 * success object or a failure code and message.
 */
package com.elbebex.wms.ads.iinterface

import com.app.proto.device.DeviceProto.Item
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.iinterface.IContract.IAdPresenter
import com.elbebex.wms.ads.iinterface.IContract.IAdView
import com.elbebex.wms.ads.listener.SplashAdListener

interface ISplashAdContract {

    interface ISplashAdPresenter : IAdPresenter {
        fun attachFacebookSplashAdView(view: IFacebookSplashAdView?)
        fun attachGoogleSplashAdView(view: IGoogleSplashAdView?)
        fun attachWkSplashAdView(view: IWkSplashAdView?)

        fun loadAd(adId: String, listener: SplashAdListener)

        /**
         * Same as loadAd, with an extra cache flag.
         */
        fun loadAdCache(adId: String, listener: SplashAdListener, cache: Boolean)
    }

    interface IFacebookSplashAdView : IAdView {
        /**
         * The Facebook and Google successes carry isWifiPre and a button colour; the Wk success
         * carries only the Item.
         */
        fun receiveFacebookAdSuccess(ad: NativeAd?, isWifiPre: Boolean, btnColor: String?)

        fun receiveFacebookAdFailed(code: Int?, msg: String?)

    }

    interface IGoogleSplashAdView : IAdView {

        fun receiveGoogleAdSuccess(ad: UnifiedNativeAd?, adId: String?, isWifiPre: Boolean, btnColor: String?)

        fun receiveGoogleAdFailed(code: Int?, msg: String?)

    }

    interface IWkSplashAdView : IAdView {

        fun receiveWkAdSuccess(item: Item?)

        /**
         * Unlike the Facebook and Google views, the Wk failure code is a non-null Int.
         */
        fun receiveWkAdFailed(code: Int, msg: String?)

    }

}
