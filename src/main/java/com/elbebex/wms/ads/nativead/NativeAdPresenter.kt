/*
 * Chooses and loads one native ad for a placement by walking a source string whose letters name
 * providers in priority order: F for Facebook, G for Google, W for the in-house ad served over
 * HTTP by wkAdModel. loadAd first asks the cache model for the placement's config. When that
 * config has no ad space, or the config request fails with -8, reqCacheUnhit fetches a fresh order
 * and id list from the server, while feedLoad takes both directly from the caller. All three paths
 * end in loadWithFallback, which serves a prefetched ad from the memory cache when a fresh one
 * exists, and otherwise requests one and, depending on the ncrt flag, either waits for the result
 * or fires the request and moves on. Results go to the attached view that matches the provider,
 * and whole-request failures go to the stored NativeAdListener, so views and listener must be set
 * before loading or those results are dropped.
 */
package com.elbebex.wms.ads.nativead

import com.app.proto.device.DeviceProto.Item
import com.facebook.ads.NativeAd
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.constant.AdOptions
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.iinterface.INativeAdContract
import com.elbebex.wms.ads.impl.CacheAdModel
import com.elbebex.wms.ads.impl.FacebookNativeAdModel
import com.elbebex.wms.ads.impl.GoogleNativeAdModel
import com.elbebex.wms.ads.impl.HttpAdModel
import com.elbebex.wms.ads.listener.NativeAdListener
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.util.facebookNativeAdCallback
import com.elbebex.wms.ads.util.googleNativeAdCallback
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.removeItem
import com.elbebex.wms.ads.util.wkAdCallback

internal class NativeAdPresenter : INativeAdContract.INativeAdPresenter {
    /**
     * View targets for each provider; any may be null, in which case the safe calls below silently
     * drop that provider's result.
     */
    private var wkNativeAdView: INativeAdContract.IWkNativeAdView? = null
    private var googleNativeAdView: INativeAdContract.IGoogleNativeAdView? = null
    private var facebookNativeAdView: INativeAdContract.IFacebookNativeAdView? = null

    /**
     * Set only by feedLoad and then attached to event reports during fallback, so a later loadAd
     * call still reports the last feed's value, or null.
     */
    private var currentAdUnitId: String? = null
    private val googleAdModel by lazy {
        GoogleNativeAdModel()
    }
    private val facebookAdModel by lazy {
        FacebookNativeAdModel()
    }
    /**
     * Supplies the stored placement config (source order, id lists, percent, ad space, expiry,
     * ncrt) that loadAd starts from.
     */
    private val cacheModel: IContract.IAdModel<AdWrapper> by lazy {
        CacheAdModel()
    }
    /**
     * One HTTP model shared by every request type: its space id is state, so each loadAd on it is
     * preceded by setSpaceId naming which request this is.
     */
    private val wkAdModel by lazy {
        HttpAdModel()
    }
    /**
     * Holds prefetched Facebook and Google native ads looked up by third-party id; an entry is
     * removed as soon as it is shown.
     */
    private val adCache = MemoryCache.instance

    override fun attachFacebookNativeAdView(facebookNativeAdView: INativeAdContract.IFacebookNativeAdView?) {
        this.facebookNativeAdView = facebookNativeAdView
    }

    override fun attachGoogleNativeAdView(googleNativeAdView: INativeAdContract.IGoogleNativeAdView?) {
        this.googleNativeAdView = googleNativeAdView
    }

    override fun attachWkNativeAdView(wkNativeAdView: INativeAdContract.IWkNativeAdView?) {
        this.wkNativeAdView = wkNativeAdView
    }

    override fun feedLoad(source: String?, thirdAdIds: List<String>?, currentAdUnitId: String?) {
        if (source == null || source.isEmpty() || thirdAdIds == null || thirdAdIds.isEmpty()) {
            logError("Native Ad feedLoad source or thirdaidiList is null")
            return
        }
        val googleAdArray = mutableListOf<String>()
        val fbAdArray = mutableListOf<String>()
        // Pairs the i-th letter with the i-th id and stops at the shorter of the two; letters
        // other than F or G still use up their id. Example: source "GWF" with ids [a, b, c] gives
        // google [a] and facebook [c].
        for (i in source.indices) {
            if (i > (thirdAdIds.size - 1)) {
                break
            }
            when (source[i]) {
                'F', 'f' -> fbAdArray.add(thirdAdIds[i])
                'G', 'g' -> googleAdArray.add(thirdAdIds[i])
            }
        }
        reportAdEvent(event = "adshowchance", currentAdId = currentAdUnitId)
        this.currentAdUnitId = currentAdUnitId
        googleAdModel.placementId = currentAdUnitId
        facebookAdModel.extra = currentAdUnitId
        // No expiry and no ncrt are passed, so the walk runs in fire mode: a cache miss sends a
        // request and the walk moves straight on to the next id or letter.
        loadWithFallback(AdWrapper(source = source, googleAdArray = googleAdArray, facebookAdArray = fbAdArray), currentAdUnitId ?: "", source, googleAdArray, fbAdArray, null, null)
    }

    override fun loadAd(adUnitId: String?, adListener: NativeAdListener?, options: AdOptions?) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener?.onAdFailedToLoad(-1, "Illegal Argument:adUnitId is null.")
            return
        }
        if (adListener == null) {
            logError("NativeAdListener is null.")
        }
        logError("load NativeAd wk id:$adUnitId")
        reportAdEvent(adUnitId, "adshowchance")
        // Stored before the config request so that loadWithFallback and reqCacheUnhit can report
        // failures to it; each call replaces the previous listener.
        this.adListener = adListener
        googleAdModel.adOptions = options
        cacheModel.loadAd(adUnitId, null, object : AdCallback<AdWrapper> {
            override fun loadSuccess(ad: AdWrapper) {
                val source = ad.source
                val googleAdArray = ad.googleAdArray
                val fbAdArray = ad.facebookAdArray
                // Reduces to: fail with -3 when the source is empty or the percent roll misses.
                if (source == null || source.isEmpty() || !(source.isNotEmpty() && isPercentHit(ad.percent))) {
                    adListener?.onAdFailedToLoad(-3, "NativeAd:source is null or the advice is not ad enable.")
                    return
                }
                // Without an ad space, fetch a fresh order from the server but hand over this
                // config so it can serve as a fallback.
                if (ad.adSpace == null) {
                    reqCacheUnhit(adUnitId, ad)
                } else {
                    loadWithFallback(ad, adUnitId, source, googleAdArray, fbAdArray, ad.expireTime, ad.ncrt)
                }
            }

            override fun loadFailed(integer: Int?, s: String?) {
                logError("Error: NativeAd id $adUnitId errorCode=$integer,messsage:$s")
                // -8 is the only config error that still goes on to ask the server; any other code
                // goes straight to the listener.
                if (integer != null && integer == -8) {
                    reportAdEvent(adUnitId, "adconfigfail", currentAdId = currentAdUnitId)
                    reqCacheUnhit(adUnitId, null)
                } else {
                    adListener?.onAdFailedToLoad(integer, s)
                }
            }
        })
    }

    /**
     * Receives whole-request failures (codes -1, -3, -4, -6, 100001 and cache-model errors); a
     * provider's final failure in wait mode goes to its view instead.
     */
    private var adListener: NativeAdListener? = null
    /**
     * 加载
     */
    private fun loadWithFallback(adWrapper: AdWrapper, adUnitId: String, source: String?, googleAdArray: List<String>?,
                                 fbAdArray: List<String>?, expireTime: String?, ncrt: String?) {
        // ncrt selects the mode: non-empty and not "0" means wait for each network request and
        // fall back on failure; anything else fires each request with the helper callback and
        // continues at once.
        val isWhite = ncrt != null && ncrt.isNotEmpty()
        var src = source
        var googles = googleAdArray
        var facebooks = fbAdArray
        // Each pass looks only at src[0]. A letter is dropped when its id list is empty, unknown
        // letters are dropped too, and an empty src ends the whole walk with -6.
        loop@ while (true) {
            if (src == null || src.isEmpty()) {
                adListener?.onAdFailedToLoad(-6, "source is null or no proper ads to show.")
                return
            } else when (src[0]) {
                'F', 'f' -> {
                    // The letter stays at the head while its ids last, so every id of one provider
                    // is tried before the next letter.
                    if (facebooks == null || facebooks.isEmpty()) {
                        src = src.substring(1)
                        continue@loop
                    }
                    /**
                     * 加载Facebook广告
                     */
                    logError("load NativeAd facebook id:" + facebooks[0])
                    val wrapper = adCache.getFacebookNativeAd(facebooks[0])
                    // A cached ad counts only if isExpired, given the config expiry and the time
                    // the ad was stored, says it is still fresh.
                    if (wrapper != null && !isExpired(expireTime, wrapper.time.toString())) {
                        reportAdEvent(adUnitId, "cachehit", "f", facebooks[0], null, currentAdUnitId)
                        facebookNativeAdView?.receiveFacebookAdSuccess(wrapper.ad, facebooks[0])
                        // The shown ad is evicted, then the same id is requested again through the
                        // helper callback, and the walk ends.
                        adCache.removeFacebookNativeAd(facebooks[0])
                        facebookAdModel.loadAd(adUnitId, facebooks[0], facebookNativeAdCallback(facebooks[0]))
                        return
                    } else { // cache miss
                        reportAdEvent(adUnitId, "cacheunhit", "f", facebooks[0], null, currentAdUnitId)
                        // Wait mode: request this id and decide only in the callback; the loop
                        // returns, so nothing else is tried in the meantime.
                        if (isWhite && ncrt != "0") {
                            // Taken as vals so the callback sees this pass's values of the
                            // changing loop variables.
                            val originSrc: String = src
                            val fbIds = facebooks
                            val objects = googles
                            facebookAdModel.loadAd(adUnitId, fbIds[0], object : AdCallback<NativeAd> {
                                override fun loadSuccess(ad: NativeAd) {
                                    facebookNativeAdView?.receiveFacebookAdSuccess(ad, fbIds[0])
                                    facebookAdModel.loadAd(adUnitId, fbIds[0], facebookNativeAdCallback(fbIds[0]))
                                }

                                override fun loadFailed(integer: Int?, s: String?) {
                                    logError("Error: NativeAd Facebook id " + fbIds[0] + " errorCode=" + integer + ",messsage:" + s)
                                    // Only when this is the last letter and the last id does the
                                    // failure reach the view. Example: src "FG", facebook [f1,
                                    // f2], google [g1]: f1 fails, so retry with [f2]; f2 fails,
                                    // the empty list drops F; g1 fails with src "G" and one id, so
                                    // receiveGoogleAdFailed is called.
                                    if (originSrc.length == 1 && fbIds.size == 1) {
                                        facebookNativeAdView?.receiveFacebookAdFailed(integer, s)
                                    } else {
                                        // Retries with the same src, keeping the letter, one
                                        // Facebook id fewer, and the Google list unchanged.
                                        loadWithFallback(adWrapper, adUnitId, originSrc, objects, fbIds.removeItem(0), expireTime, ncrt)
                                    }
                                }
                            })
                            return
                        } else {
                            // Fire mode: request this id without waiting, drop it and loop; if no
                            // cache hit or W ad turns up afterwards, the walk ends in -6 while
                            // these requests are still in flight.
                            facebookAdModel.loadAd(adUnitId, facebooks[0], facebookNativeAdCallback(facebooks[0]))
                            facebooks = facebooks.removeItem(0)
                            continue@loop
                        }
                    }
                }
                'G', 'g' -> {
                    // Same cache check and the same two modes as the Facebook branch, applied to
                    // Google ids and the Google view.
                    if (googles == null || googles.isEmpty()) {
                        src = src.substring(1)
                        continue@loop
                    }
                    logError("load NativeAd google id:" + googles[0])
                    val wrapper = adCache.getGoogleNativeAd(googles[0])
                    if (wrapper != null && !isExpired(expireTime, wrapper.time.toString())) {
                        reportAdEvent(adUnitId, "cachehit", "g", googles[0], null, currentAdUnitId)
                        googleNativeAdView?.receiveGoogleAdSuccess(wrapper.ad, googles[0])
                        adCache.removeGoogleNativeAd(googles[0])
                        googleAdModel.loadAd(adUnitId, googles[0], googleNativeAdCallback(googles[0]))
                        return
                    } else { // cache miss
                        reportAdEvent(adUnitId, "cacheunhit", "g", googles[0], null, currentAdUnitId)
                        if (isWhite && ncrt != "0") {
                            val originSrc: String = src
                            val googleIds = googles
                            val objects = facebooks
                            googleAdModel.loadAd(adUnitId, googleIds[0], object : AdCallback<com.google.android.gms.ads.formats.UnifiedNativeAd> {
                                override fun loadSuccess(ad: com.google.android.gms.ads.formats.UnifiedNativeAd) {
                                    googleNativeAdView?.receiveGoogleAdSuccess(ad, googleIds[0])
                                    googleAdModel.loadAd(adUnitId, googleIds[0], googleNativeAdCallback(googleIds[0]))
                                }

                                override fun loadFailed(integer: Int?, s: String?) {
                                    logError("Error: NativeAd  Google id " + googleIds[0] + " errorCode=" + integer + ",messsage:" + s)
                                    // As in the Facebook case, the view hears of the failure only
                                    // for the last letter with a single id left.
                                    if (originSrc.length == 1 && googleIds.size == 1) {
                                        googleNativeAdView?.receiveGoogleAdFailed(integer, s)
                                    } else {
                                        loadWithFallback(adWrapper, adUnitId, originSrc, googleIds.removeItem(0), objects, expireTime, ncrt)
                                    }
                                }
                            })
                            return
                        } else {
                            googleAdModel.loadAd(adUnitId, googles[0], googleNativeAdCallback(googles[0]))
                            googles = googles.removeItem(0)
                            continue@loop
                        }
                    }
                }
                'W', 'w' -> {
                    val adSpace = adWrapper.adSpace
                    // The in-house ad comes from the config's own ad space and is checked against
                    // the config's expiry and store time, not the expireTime parameter.
                    if (adSpace == null || isExpired(adWrapper.expireTime, adWrapper.storeTime)) {
                        if (isWhite && ncrt != "0") {
                            // Wait mode: ask the server under "reqcacheexpire" for a replacement
                            // before trying any later letter.
                            wkAdModel.setSpaceId("reqcacheexpire")
                            val originSrc: String = src
                            val objects = facebooks
                            val objects2 = googles
                            wkAdModel.loadAd(adUnitId, null, object : AdCallback<List<Item>> {
                                override fun loadSuccess(ad: List<Item>) {
                                    // An item without info counts as no ad, and the walk resumes
                                    // at the next letter.
                                    if (ad[0].hasInfo()) {
                                        wkNativeAdView?.receiveWkAdSuccess(ad[0])
                                        // The follow-up "reqadinviewshow" request is sent only
                                        // when an expiry is set and it is not "0".
                                        if (expireTime != null && expireTime.isNotEmpty() && expireTime != "0") {
                                            wkAdModel.setSpaceId("reqadinviewshow")
                                            wkAdModel.loadAd(adUnitId, null, wkAdCallback(adUnitId))
                                        }
                                    } else {
                                        loadWithFallback(adWrapper, adUnitId, originSrc.substring(1), objects2, objects, expireTime, ncrt)
                                    }
                                }

                                override fun loadFailed(integer: Int?, s: String?) {
                                    logError("Error: NativeAd wk id " + adUnitId + " errorCode=" + integer + ",messsage:" + s)
                                    // Same as an empty reply: drop the W letter and continue,
                                    // keeping both id lists as they were.
                                    loadWithFallback(adWrapper, adUnitId, originSrc.substring(1), objects2, objects,
                                            expireTime, ncrt)
                                }
                            })
                            return
                        } else {
                            // Fire mode: send the "reqadinviewshow" request without showing
                            // anything and move on to the next letter.
                            wkAdModel.setSpaceId("reqadinviewshow")
                            wkAdModel.loadAd(adUnitId, null, wkAdCallback(adUnitId))
                            src = src.substring(1)
                            continue@loop
                        }
                    } else {
                        // A fresh stored ad space with info is shown at once, followed by the
                        // "reqadinviewshow" request; one without info is skipped.
                        if (adSpace.hasInfo()) {
                            reportAdEvent(adUnitId, "cachehit", "w")
                            wkNativeAdView?.receiveWkAdSuccess(adSpace)
                            wkAdModel.setSpaceId("reqadinviewshow")
                            wkAdModel.loadAd(adUnitId, null, wkAdCallback(adUnitId))
                            return
                        } else {
                            src = src.substring(1)
                            continue@loop
                        }
                    }
                }
                else -> src = src.substring(1)
            }
        }
    }

    /**
     * 缓存未命中时向服务端重新请求配置，再按返回的顺序加载
     */
    private fun reqCacheUnhit(adUnitId: String?, adWrapperIn: AdWrapper?) {
        // Same id check as loadAd, reported through the listener with -1.
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener?.onAdFailedToLoad(-1, "reqCacheUnhit() adUnitId params is null.")
            return
        }
        // The request is tagged "reqcacheunhit"; the reply's first item carries the new order in
        // path and the ids in tagsList.
        wkAdModel.setSpaceId("reqcacheunhit")
        wkAdModel.loadAd(adUnitId, null, object : AdCallback<List<Item>> {
            override fun loadSuccess(ad: List<Item>) {
                val wkItem = ad[0]
                val order = wkItem.path
                val thirdAdIds = wkItem.tagsList
                // If the server gives no order or no ids, fall back to the caller's cached config
                // when there is one; otherwise fail with -4.
                if (order.isEmpty() || thirdAdIds.isEmpty()) {
                    logError("reqCacheUnhit NativeAd source or thirdaidiList is null")
                    if (adWrapperIn != null) {
                        loadWithFallback(adWrapperIn, adUnitId, adWrapperIn.source, adWrapperIn.googleAdArray,
                                adWrapperIn.facebookAdArray, adWrapperIn.expireTime, adWrapperIn.ncrt)
                    } else {
                        adListener?.onAdFailedToLoad(-4, "reqCacheUnhit order or thirdAdIds is null.")
                    }
                    return
                }
                val googleAdArray = mutableListOf<String>()
                val fbAdArray = mutableListOf<String>()
                // Same letter-to-id pairing as feedLoad, ending at the shorter of order and ids.
                for (i in order.indices) {
                    if (i > (thirdAdIds.size - 1)) {
                        break
                    }
                    when (order[i]) {
                        'F', 'f' -> fbAdArray.add(thirdAdIds[i])
                        'G', 'g' -> googleAdArray.add(thirdAdIds[i])
                    }
                }
                // A new list replaces the cached one only when it is non-empty, so a reply with
                // only Facebook ids keeps the cached Google ids; the new order is always used.
                if (adWrapperIn != null) {
                    if (googleAdArray.isNotEmpty()) {
                        adWrapperIn.googleAdArray = googleAdArray
                    }
                    if (fbAdArray.isNotEmpty()) {
                        adWrapperIn.facebookAdArray = fbAdArray
                    }
                    loadWithFallback(adWrapperIn, adUnitId, order, adWrapperIn.googleAdArray, adWrapperIn.facebookAdArray,
                            adWrapperIn.expireTime, adWrapperIn.ncrt)
                } else {
                    val wrapperTemp = AdWrapper(adUnitId, wkItem.path, null, null, googleAdArray, fbAdArray, wkItem, wkItem.subtitle, wkItem.title, null, "1")
                    // Without a cached config, the wrapper is built from the reply, and ncrt "1"
                    // puts the walk into wait mode with no expiry.
                    loadWithFallback(wrapperTemp, adUnitId, order, googleAdArray, fbAdArray, null, "1")
                }
            }

            override fun loadFailed(integer: Int?, s: String?) {
                logError("Error: reqCacheUnhit NativeAd wk id " + adUnitId + " errorCode=" + integer + ",messsage:" + s)
                // Any failure of this server request ends the whole load with 100001.
                adListener?.onAdFailedToLoad(100001, "reqCacheUnhit ad request failure.")
            }
        })
    }
}
