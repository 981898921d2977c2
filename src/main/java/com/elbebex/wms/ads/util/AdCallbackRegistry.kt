/*
 * Defines one callback factory per ad network and format. Each factory is a function object that
 * takes an ad id and builds a new AdCallback bound to that id, which a loader then notifies. On
 * success, the Google and Facebook callbacks wrap the loaded SDK object with the current time in
 * milliseconds and store it under the id in a format-specific MemoryCache method. The wk callback
 * instead passes the first DeviceProto item to insertAdCache. Failures are only logged, and both
 * outcomes go through logErrorWithTag with the tag CacheAd.
 */
package com.elbebex.wms.ads.util

import com.app.proto.device.DeviceProto
import com.facebook.ads.AdView as FAdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.RewardedVideoAd
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd as GoogleInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.bean.FacebookBannerAdWrapper
import com.elbebex.wms.ads.bean.FacebookInterstitialAdWrapper
import com.elbebex.wms.ads.bean.FacebookNativeAdWrapper
import com.elbebex.wms.ads.bean.FacebookNativeBannerAdWrapper
import com.elbebex.wms.ads.bean.FacebookNativeInterstitialAdWrapper
import com.elbebex.wms.ads.bean.FacebookRewardVideoAdWrapper
import com.elbebex.wms.ads.bean.FacebookSplashAdWrapper
import com.elbebex.wms.ads.bean.GoogleBannerAdWrapper
import com.elbebex.wms.ads.bean.GoogleInterstitialAdWrapper
import com.elbebex.wms.ads.bean.GoogleNativeAdWrapper
import com.elbebex.wms.ads.bean.GoogleNativeInterstitialAdWrapper
import com.elbebex.wms.ads.bean.GoogleRewardAdWrapper
import com.elbebex.wms.ads.bean.GoogleSplashAdWrapper
import com.elbebex.wms.ads.database.insertAdCache
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.memorycache.MemoryCache

/**
 * The val holds an anonymous object, so it is called like a function, as in wkAdCallback(id). Each
 * call returns a new WkAdCallback, and callbacks for different ids share only the enclosing
 * object.
 */
val wkAdCallback: (String) -> AdCallback<List<DeviceProto.Item>> = object : (String) -> AdCallback<List<DeviceProto.Item>> {
    // Callers reach this only through the val's function type, so they receive an AdCallback and
    // never see the narrower WkAdCallback return type.
    override operator fun invoke(adId: String): WkAdCallback {
        return WkAdCallback(adId)
    }

    // Declared inner, so each instance keeps a reference to the enclosing factory object. The id
    // is fixed at construction and serves as both the cache key and the log label.
    inner class WkAdCallback(private val adId: String) : AdCallback<List<DeviceProto.Item>> {
        override fun loadSuccess(ad: List<DeviceProto.Item>) {
            // Only the first item is stored. A result of three items caches ad[0] under adId and
            // drops the other two. An empty list caches nothing but still reaches the success log
            // below.
            if (ad.isNotEmpty()) {
                runSafely {
                    // The item itself performs the insert through the insertAdCache extension,
                    // keyed by the id this callback was built with.
                    ad[0].insertAdCache(adId)
                }
            }
            logErrorWithTag("wkAd id $adId Success", "CacheAd")
        }

        /**
         * A failure stores nothing and starts no retry here. Both arguments are nullable, and a
         * missing one prints as null in the message.
         */
        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("wkAd id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * The callbacks for Google native, splash and native interstitial ads all accept the same type UnifiedNativeAd.
 * Only the chosen callback decides which MemoryCache slot the ad lands in, so pick the factory
 * that matches the placement.
 */
val googleNativeAdCallback: (String) -> AdCallback<UnifiedNativeAd> = object : (String) -> AdCallback<UnifiedNativeAd> {
    // Same pattern as every factory in this file: one new callback per call, carrying nothing but
    // the id.
    override operator fun invoke(adId: String): GoogleNativeCallback {
        return GoogleNativeCallback(adId)
    }

    inner class GoogleNativeCallback(private val adId: String) : AdCallback<UnifiedNativeAd> {
        override fun loadSuccess(ad: UnifiedNativeAd) {
            // The time is read inside loadSuccess, so the wrapper holds the moment loading
            // finished, not the moment it was requested.
            MemoryCache.instance.putGoogleNativeAd(
                adId, GoogleNativeAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("googleNativeAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("googleNativeAd id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * NativeAd is also the input type of the Facebook splash and native interstitial factories, so, as
 * with the Google ones, the factory alone decides the cache slot.
 */
val facebookNativeAdCallback: (String) -> AdCallback<NativeAd> = object : (String) -> AdCallback<NativeAd> {
    override operator fun invoke(adId: String): FacebookNativeCallback {
        return FacebookNativeCallback(adId)
    }

    inner class FacebookNativeCallback(private val adId: String) : AdCallback<NativeAd> {
        override fun loadSuccess(ad: NativeAd) {
            // The ad and its finish time go to the Facebook native slot under the callback's id.
            MemoryCache.instance.putFacebookNativeAd(
                adId, FacebookNativeAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookNativeAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("facebookNativeAd id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * GoogleInterstitialAd is an import alias for the Google SDK class, which keeps it apart from
 * Facebook's InterstitialAd used in the next factory.
 */
val googleInterstitialAdCallback: (String) -> AdCallback<GoogleInterstitialAd> = object : (String) -> AdCallback<GoogleInterstitialAd> {
    override operator fun invoke(adId: String): GoogleInterstitialCallback {
        return GoogleInterstitialCallback(adId)
    }

    inner class GoogleInterstitialCallback(private val adId: String) : AdCallback<GoogleInterstitialAd> {
        override fun loadSuccess(ad: GoogleInterstitialAd) {
            // Wrapped with the wall-clock time in milliseconds at which the callback fired.
            MemoryCache.instance.putGoogleInterstitialAd(
                adId, GoogleInterstitialAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("googleInterstitialAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "googleInterstitialAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * Here InterstitialAd is Facebook's class, imported without an alias.
 */
val facebookInterstitialAdCallback: (String) -> AdCallback<InterstitialAd> = object : (String) -> AdCallback<InterstitialAd> {
    override operator fun invoke(adId: String): FacebookInterstitialCallback {
        return FacebookInterstitialCallback(adId)
    }

    inner class FacebookInterstitialCallback(private val adId: String) : AdCallback<InterstitialAd> {
        override fun loadSuccess(ad: InterstitialAd) {
            MemoryCache.instance.putFacebookInterstitialAd(
                adId, FacebookInterstitialAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookInterstitialAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "facebookInterstitialAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * AdView without a prefix is the Google banner view, while the Facebook view is imported under the
 * alias FAdView.
 */
val googleBannerAdCallback: (String) -> AdCallback<AdView> = object : (String) -> AdCallback<AdView> {
    override operator fun invoke(adId: String): GoogleBannerCallback {
        return GoogleBannerCallback(adId)
    }

    inner class GoogleBannerCallback(private val adId: String) : AdCallback<AdView> {
        override fun loadSuccess(ad: AdView) {
            // The loaded view object is handed to the Google banner slot together with its load
            // time.
            MemoryCache.instance.putGoogleBannerAd(
                adId, GoogleBannerAdWrapper(
                ad, System.currentTimeMillis()
            )
            )
            logErrorWithTag("googleBannerAdView id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "googleBannerAdView id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }

    }
}

/**
 * FAdView is the alias for Facebook's AdView, used so it can sit beside the Google AdView in one
 * file.
 */
val facebookBannerAdCallback: (String) -> AdCallback<FAdView> = object : (String) -> AdCallback<FAdView> {
    override operator fun invoke(adId: String): FacebookBannerCallback {
        return FacebookBannerCallback(adId)
    }

    inner class FacebookBannerCallback(private val adId: String) : AdCallback<FAdView> {
        override fun loadSuccess(ad: FAdView) {
            MemoryCache.instance.putFacebookBannerAd(
                adId, FacebookBannerAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookBannerAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("facebookBannerAd id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * Native banner ads have their own type, NativeBannerAd, and their own slot, separate from the
 * NativeAd-based factories.
 */
val facebookNativeBannerAdCallback: (String) -> AdCallback<NativeBannerAd> = object : (String) -> AdCallback<NativeBannerAd> {
    override operator fun invoke(adId: String): FacebookNativeBannerCallback {
        return FacebookNativeBannerCallback(adId)
    }

    inner class FacebookNativeBannerCallback(private val adId: String) : AdCallback<NativeBannerAd> {
        override fun loadSuccess(ad: NativeBannerAd) {
            // Stored with the time the load finished, like the other wrapper-based callbacks.
            MemoryCache.instance.putFacebookNativeBannerAd(
                adId, FacebookNativeBannerAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookNativeBannerAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "facebookNativeBannerAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * The reward callback's ad type is RewardedAd, and the wrapper is built from it unchanged.
 */
val googleRewardAdCallback: (String) -> AdCallback<RewardedAd> = object : (String) -> AdCallback<RewardedAd> {
    // Returns a fresh GoogleRewardCallback for each id requested.
    override operator fun invoke(adId: String): GoogleRewardCallback {
        return GoogleRewardCallback(adId)
    }

    inner class GoogleRewardCallback(private val adId: String) : AdCallback<RewardedAd> {
        override fun loadSuccess(ad: RewardedAd) {
            MemoryCache.instance.putGoogleRewardAd(
                adId, GoogleRewardAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("googleRewardView id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("googleRewardView id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * Facebook reward ads arrive as RewardedVideoAd and are stored through the reward video method.
 */
val facebookRewardAdCallback: (String) -> AdCallback<RewardedVideoAd> = object : (String) -> AdCallback<RewardedVideoAd> {
    override operator fun invoke(adId: String): FacebookRewardCallback {
        return FacebookRewardCallback(adId)
    }

    inner class FacebookRewardCallback(private val adId: String) : AdCallback<RewardedVideoAd> {
        override fun loadSuccess(ad: RewardedVideoAd) {
            // The wrapper pairs the video ad with the current time in milliseconds.
            MemoryCache.instance.putFacebookRewardVideoAd(
                adId, FacebookRewardVideoAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookRewardView id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "facebookRewardView id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * This factory takes the same input type as the Google native factory, but its wrapper gets a
 * third field, the network flag computed in loadSuccess.
 */
val googleSplashAdCallback: (String) -> AdCallback<UnifiedNativeAd> = object : (String) -> AdCallback<UnifiedNativeAd> {
    override operator fun invoke(adId: String): GoogleSplashCallback {
        return GoogleSplashCallback(adId)
    }

    inner class GoogleSplashCallback(private val adId: String) : AdCallback<UnifiedNativeAd> {
        override fun loadSuccess(ad: UnifiedNativeAd) {
            // The flag reflects the network at load time, not at display time. It is true only if
            // AdSdk's context is non-null and getNetworkType returns exactly "w". A null context
            // gives false through the elvis operator, as does any other returned value.
            val isWifi = AdSdk.instance.context?.run {
                DeviceInfoUtil.getNetworkType(this) == "w"
            } ?: false
            // isWifi is the wrapper's third argument, after the load time.
            MemoryCache.instance.putGoogleSplashAd(
                adId, GoogleSplashAdWrapper(
                    ad,
                    System.currentTimeMillis(),
                    isWifi
                )
            )
            logErrorWithTag("googleSplashAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag("googleSplashAd id $adId errorCode=$errorCode,msg=$msg", "CacheAd")
        }
    }
}

/**
 * This callback repeats the Google splash network check, so the two must change together if that
 * check changes.
 */
val facebookSplashAdCallback: (String) -> AdCallback<NativeAd> = object : (String) -> AdCallback<NativeAd> {
    override operator fun invoke(adId: String): FacebookSplashCallback {
        return FacebookSplashCallback(adId)
    }

    inner class FacebookSplashCallback(private val adId: String) : AdCallback<NativeAd> {
        override fun loadSuccess(ad: NativeAd) {
            // A null context or any network type other than "w" stores false.
            val isWifi = AdSdk.instance.context?.run {
                DeviceInfoUtil.getNetworkType(this) == "w"
            } ?: false
            MemoryCache.instance.putFacebookSplashAd(
                adId, FacebookSplashAdWrapper(
                    ad,
                    System.currentTimeMillis(),
                    isWifi
                )
            )
            logErrorWithTag("facebookSplashAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "facebookSplashAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * This is the third UnifiedNativeAd factory, so an ad passed here goes to the native interstitial
 * slot rather than the native or splash one.
 */
val googleNativeInterstitialAdCallback: (String) -> AdCallback<UnifiedNativeAd> = object : (String) -> AdCallback<UnifiedNativeAd> {
    override operator fun invoke(adId: String): GoogleNativeInterstitialCallback {
        return GoogleNativeInterstitialCallback(adId)
    }

    inner class GoogleNativeInterstitialCallback(private val adId: String) : AdCallback<UnifiedNativeAd> {
        override fun loadSuccess(ad: UnifiedNativeAd) {
            MemoryCache.instance.putGoogleNativeInterstitialAd(
                adId, GoogleNativeInterstitialAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("googleNativeInterstitialAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            logErrorWithTag(
                "googleNativeInterstitialAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}

/**
 * This is the third NativeAd factory. Unlike the Facebook splash one, it records no network flag,
 * only the ad and its load time.
 */
val facebookNativeInterstitialAdCallback: (String) -> AdCallback<NativeAd> = object : (String) -> AdCallback<NativeAd> {
    override operator fun invoke(adId: String): FacebookNativeInterstitialCallback {
        return FacebookNativeInterstitialCallback(adId)
    }

    inner class FacebookNativeInterstitialCallback(private val adId: String) : AdCallback<NativeAd> {
        override fun loadSuccess(ad: NativeAd) {
            // Stored under the id through the Facebook native interstitial method.
            MemoryCache.instance.putFacebookNativeInterstitialAd(
                adId, FacebookNativeInterstitialAdWrapper(
                    ad,
                    System.currentTimeMillis()
                )
            )
            logErrorWithTag("facebookNativeInterstitialAd id $adId Success", "CacheAd")
        }

        override fun loadFailed(errorCode: Int?, msg: String?) {
            // As everywhere in this file, a failed load only writes a CacheAd log line and leaves
            // the cache unchanged.
            logErrorWithTag(
                "facebookNativeInterstitialAd id $adId errorCode=$errorCode,msg=$msg",
                "CacheAd"
            )
        }
    }
}
