/*
 * Holds loaded ad wrappers in memory, keyed by ad id, so other code can store an ad once and fetch
 * it later. One lazily built instance owns thirteen separate LRU caches, one per network and ad
 * format, and each is capped at eight entries. Put and remove methods lock the instance. A get
 * returns null when the id was never stored, was removed or was evicted.
 */
package com.elbebex.wms.ads.memorycache

import androidx.collection.LruCache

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

/**
 * The constructor is private, so all callers share MemoryCache.instance.
 */
class MemoryCache private constructor() {

    companion object {
        /**
         * Built on first access. Kotlin's lazy uses synchronized initialization by default, so
         * concurrent first calls still create one instance.
         */
        val instance: MemoryCache by lazy { MemoryCache() }
    }

    /**
     * Max size 8 with LruCache's default size of 1 per entry, so each cache keeps 8 ads and
     * storing a ninth id evicts the least recently used one. For example, after putting ids a
     * through h, getting a and then putting i drops b.
     */
    private val googleNativeCache = LruCache<String, GoogleNativeAdWrapper>(8)
    private val googleBannerCache = LruCache<String, GoogleBannerAdWrapper>(8)
    private val googleInterstitialCache = LruCache<String, GoogleInterstitialAdWrapper>(8)
    private val googleNativeInterstitialCache =
        LruCache<String, GoogleNativeInterstitialAdWrapper>(8)
    private val googleRewardCache = LruCache<String, GoogleRewardAdWrapper>(8)
    private val googleSplashCache = LruCache<String, GoogleSplashAdWrapper>(8)

    /**
     * The Facebook caches mirror the Google ones and add a native banner cache, giving seven here
     * against six above.
     */
    private val facebookNativeCache = LruCache<String, FacebookNativeAdWrapper>(8)
    private val facebookBannerCache = LruCache<String, FacebookBannerAdWrapper>(8)
    private val facebookNativeBannerCache = LruCache<String, FacebookNativeBannerAdWrapper>(8)
    private val facebookInterstitialCache = LruCache<String, FacebookInterstitialAdWrapper>(8)
    private val facebookNativeInterstitialCache =
        LruCache<String, FacebookNativeInterstitialAdWrapper>(8)
    private val facebookRewardVideoCache = LruCache<String, FacebookRewardVideoAdWrapper>(8)
    private val facebookSplashCache = LruCache<String, FacebookSplashAdWrapper>(8)

    /**
     * A hit also marks the entry as most recently used, which changes which ad is evicted next.
     */
    fun getFacebookInterstitialAd(adId: String): FacebookInterstitialAdWrapper? {
        return facebookInterstitialCache.get(adId)
    }

    fun getFacebookNativeAd(adId: String): FacebookNativeAdWrapper? {
        return facebookNativeCache.get(adId)
    }

    fun getFacebookNativeBannerAd(adId: String): FacebookNativeBannerAdWrapper? {
        return facebookNativeBannerCache.get(adId)
    }

    fun getFacebookNativeInterstitialAd(adId: String): FacebookNativeInterstitialAdWrapper? {
        return facebookNativeInterstitialCache.get(adId)
    }

    fun getFacebookRewardVideoAd(adId: String): FacebookRewardVideoAdWrapper? {
        return facebookRewardVideoCache.get(adId)
    }

    fun getFacebookSplashAd(adId: String): FacebookSplashAdWrapper? {
        return facebookSplashCache.get(adId)
    }

    fun getGoogleBannerAd(adId: String): GoogleBannerAdWrapper? {
        return googleBannerCache.get(adId)
    }

    fun getGoogleInterstitialAd(adId: String): GoogleInterstitialAdWrapper? {
        return googleInterstitialCache.get(adId)
    }

    fun getGoogleNativeAd(adId: String): GoogleNativeAdWrapper? {
        return googleNativeCache.get(adId)
    }

    fun getGoogleNativeInterstitialAd(adId: String): GoogleNativeInterstitialAdWrapper? {
        return googleNativeInterstitialCache.get(adId)
    }

    fun getGoogleRewardAd(adId: String): GoogleRewardAdWrapper? {
        return googleRewardCache.get(adId)
    }

    fun getGoogleSplashAd(adId: String): GoogleSplashAdWrapper? {
        return googleSplashCache.get(adId)
    }

    /**
     * Removing an id that is not cached does nothing. Of the thirteen caches, only native and
     * splash for each network have a remove method here, so other entries leave only by eviction.
     */
    @Synchronized
    fun removeFacebookNativeAd(adId: String) {
        facebookNativeCache.remove(adId)
    }

    @Synchronized
    fun removeFacebookSplashAd(adId: String) {
        facebookSplashCache.remove(adId)
    }

    @Synchronized
    fun removeGoogleNativeAd(adId: String) {
        googleNativeCache.remove(adId)
    }

    @Synchronized
    fun removeGoogleSplashAd(adId: String) {
        googleSplashCache.remove(adId)
    }

    /**
     * Putting an id that is already present replaces its wrapper and makes it most recently used,
     * rather than adding a second entry.
     */
    @Synchronized
    fun putGoogleNativeAd(adId: String, data: GoogleNativeAdWrapper) {
        googleNativeCache.put(adId, data)
    }

    @Synchronized
    fun putGoogleBannerAd(adId: String, adView: GoogleBannerAdWrapper) {
        googleBannerCache.put(adId, adView)
    }

    @Synchronized
    fun putGoogleInterstitialAd(adId: String, data: GoogleInterstitialAdWrapper) {
        googleInterstitialCache.put(adId, data)
    }

    @Synchronized
    fun putGoogleNativeInterstitialAd(adId: String, data: GoogleNativeInterstitialAdWrapper) {
        googleNativeInterstitialCache.put(adId, data)
    }

    @Synchronized
    fun putGoogleRewardAd(adId: String, data: GoogleRewardAdWrapper) {
        googleRewardCache.put(adId, data)
    }

    @Synchronized
    fun putGoogleSplashAd(adId: String, data: GoogleSplashAdWrapper) {
        googleSplashCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookNativeAd(adId: String, data: FacebookNativeAdWrapper) {
        facebookNativeCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookBannerAd(adId: String, data: FacebookBannerAdWrapper) {
        facebookBannerCache.put(adId, data)
    }

    /**
     * Returns null once the banner has been evicted, since no remove method exists for banners.
     */
    fun getFacebookBannerAd(adId: String): FacebookBannerAdWrapper? {
        return facebookBannerCache.get(adId)
    }

    @Synchronized
    fun putFacebookNativeBannerAd(adId: String, data: FacebookNativeBannerAdWrapper) {
        facebookNativeBannerCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookInterstitialAd(adId: String, data: FacebookInterstitialAdWrapper) {
        facebookInterstitialCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookNativeInterstitialAd(
        adId: String,
        data: FacebookNativeInterstitialAdWrapper
    ) {
        facebookNativeInterstitialCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookRewardVideoAd(adId: String, data: FacebookRewardVideoAdWrapper) {
        facebookRewardVideoCache.put(adId, data)
    }

    @Synchronized
    fun putFacebookSplashAd(adId: String, data: FacebookSplashAdWrapper) {
        facebookSplashCache.put(adId, data)
    }
}
