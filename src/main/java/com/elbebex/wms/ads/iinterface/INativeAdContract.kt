/*
 * Native-ad contract. A presenter has Facebook, Google and Wk views attached, loads by ad id with
 * a NativeAdListener and AdOptions, and can load a feed from a code id and a list of ad ids. Each
 * source view receives either a success object or a failure code and message.
 */
package com.elbebex.wms.ads.iinterface

import com.app.proto.device.DeviceProto.Item
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.constant.AdOptions
import com.elbebex.wms.ads.iinterface.IContract.IAdPresenter
import com.elbebex.wms.ads.iinterface.IContract.IAdView
import com.elbebex.wms.ads.listener.NativeAdListener

interface INativeAdContract {

    interface INativeAdPresenter : IAdPresenter {
        fun attachFacebookNativeAdView(view: IFacebookNativeAdView?)
        fun attachGoogleNativeAdView(view: IGoogleNativeAdView?)
        fun attachWkNativeAdView(view: IWkNativeAdView?)

        fun loadAd(adId: String?, listener: NativeAdListener?, options: AdOptions?)

        /**
         * Takes no listener, unlike loadAd.
         */
        fun feedLoad(codeId: String?, adIds: List<String>?, feedId: String?)

    }

    interface IFacebookNativeAdView : IAdView {
        /**
         * The success callback also carries adId, so the view knows which id filled.
         */
        fun receiveFacebookAdSuccess(ad: NativeAd?, adId: String?)

        fun receiveFacebookAdFailed(code: Int?, msg: String?)

    }

    interface IGoogleNativeAdView : IAdView {

        fun receiveGoogleAdSuccess(ad: UnifiedNativeAd?, adId: String?)

        fun receiveGoogleAdFailed(code: Int?, msg: String?)

    }

    interface IWkNativeAdView : IAdView {

        fun receiveWkAdSuccess(item: Item?)

        /**
         * Unlike the Facebook and Google views, the Wk failure code is a non-null Int.
         */
        fun receiveWkAdFailed(code: Int, msg: String?)

    }

}
