/*
 * Defines the banner-ad contract. One presenter has views attached and loads by ad id, reporting
 * through a DcAdListener. Each ad source (Facebook banner, Facebook native banner, Google and Wk)
 * has its own view interface, which receives either a success object or a failure code and
 * message. Each source has its own nullable attach method, so a presenter can hold any subset of
 * views.
 */
package com.elbebex.wms.ads.iinterface

import com.app.proto.device.DeviceProto.Item
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdView
import com.elbebex.wms.ads.iinterface.IContract.IAdPresenter
import com.elbebex.wms.ads.iinterface.IContract.IAdView
import com.elbebex.wms.ads.listener.DcAdListener

interface IBannerAdContract {

    interface IBannerAdPresenter : IAdPresenter {
        fun attachFacebookBannerAdView(view: IFacebookBannerAdView?)

        fun attachFacebookNativeBannerAdView(view: IFacebookNativeBannerAdView?)

        fun attachGoogleBannerAdView(view: IGoogleBannerAdView?)

        fun attachWkBannerAdView(view: IWkBannerAdView?)

        fun load(adId: String?, listener: DcAdListener?)

    }

    interface IFacebookBannerAdView : IAdView {
        /**
         * Facebook's AdView is written fully qualified because the plain name AdView refers to the
         * imported Google type.
         */
        fun receiveFacebookBannerAdSuccess(ad: com.facebook.ads.AdView?)

        fun receiveFacebookBannerAdFailed(code: Int?, msg: String?)

    }

    interface IFacebookNativeBannerAdView : IAdView {
        fun receiveFacebookNativeBannerAdSuccess(ad: NativeBannerAd?)

        fun receiveFacebookNativeBannerAdFailed(code: Int?, msg: String?)

    }

    interface IGoogleBannerAdView : IAdView {

        fun receiveGoogleBannerAdSuccess(ad: AdView?)

        fun receiveGoogleBannerAdFailed(code: Int?, msg: String?)

    }

    interface IWkBannerAdView : IAdView {

        fun receiveWkBannerAdSuccess(item: Item?)

        /**
         * Unlike the other sources, the Wk failure code is a non-null Int.
         */
        fun receiveWkBannerAdFailed(code: Int, msg: String?)

    }

}
