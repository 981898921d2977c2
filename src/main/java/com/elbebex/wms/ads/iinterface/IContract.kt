/*
 * Marker interfaces for ad presenters and views, plus a generic model that loads an ad by id and
 * tag and reports to an AdCallback.
 */
package com.elbebex.wms.ads.iinterface

interface IContract {

    interface IAdPresenter {
    }

    interface IAdView {
    }

    interface IAdModel<T> {

        fun loadAd(adId: String?, tag: String?, listener: AdCallback<T>?)

    }

}
