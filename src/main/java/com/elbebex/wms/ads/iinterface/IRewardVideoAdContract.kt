/*
 * Reward-video contract. The presenter shows an ad by id in an activity, the model reuses
 * IAdModel's loadAd, and a view typed by the ad class shows a loaded ad along with a scene and
 * page id.
 */
package com.elbebex.wms.ads.iinterface

import android.app.Activity
import com.elbebex.wms.ads.iinterface.IContract.IAdModel
import com.elbebex.wms.ads.iinterface.IContract.IAdPresenter
import com.elbebex.wms.ads.iinterface.IContract.IAdView

interface IRewardVideoAdContract {

    interface IRewardVideoAdPresenter : IAdPresenter {
        /**
         * Here activity is non-null, while the view's show accepts a nullable one.
         */
        fun show(activity: Activity, adId: String?)
    }

    interface IRewardVideoAdModel<T> : IAdModel<T>

    interface IRewardVideoAdView<in T> : IAdView {
        fun show(ad: T?, scene: String?, pageId: String?, activity: Activity?)
    }

}
