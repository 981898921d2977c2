/*
 * Picks and delivers one splash ad for an ad unit by walking an ordered list of networks. loadAd
 * reads the unit's stored config through the cache model and applies the frequency and show-count
 * checks. It then either fetches a fresh order from the wk HTTP model (reqCacheUnhit3) or goes
 * straight to loadOrdered. loadOrdered takes the source string one letter at a time: it shows a
 * cached wk, Google or Facebook ad that is present and not expired, or else requests one, and the
 * async callbacks call it again to move to the next network or id. Successes go to the matching
 * attached view and failures to the SplashAdListener that loadAd stores, so views should be
 * attached before loading.
 */
package com.elbebex.wms.ads.splashad

import com.app.proto.device.DeviceProto
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.iinterface.ISplashAdContract
import com.elbebex.wms.ads.impl.CacheAdModel
import com.elbebex.wms.ads.impl.GoogleNativeAdModel2
import com.elbebex.wms.ads.impl.HttpAdModel
import com.elbebex.wms.ads.impl.NativeAdModel
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.util.facebookSplashAdCallback
import com.elbebex.wms.ads.util.googleSplashAdCallback
import com.elbebex.wms.ads.util.isSameSoure
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.isPreLoadNetwork
import com.elbebex.wms.ads.util.isRealTimeRequest
import com.elbebex.wms.ads.util.isShowTimesUnderLimit
import com.elbebex.wms.ads.util.isWithinTimeLimit
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.removeItem
import com.elbebex.wms.ads.util.wkAdCallback
import com.elbebex.wms.ads.util.resetDailyCounter

/**
 * Async callbacks share the attached views, listener, cacheOnly and btnColor as mutable state.
 * Each loadAd call replaces the listener, but cacheOnly keeps whatever value the last loadAdCache
 * call gave it, because loadAd never resets it.
 */
class SplashAdPresenter : ISplashAdContract.ISplashAdPresenter {
    private var wkView: ISplashAdContract.IWkSplashAdView? = null
    private var googleView: ISplashAdContract.IGoogleSplashAdView? = null
    private var facebookView: ISplashAdContract.IFacebookSplashAdView? = null
    private var splashAdListener: SplashAdListener? = null
    /**
     * Only loadAdCache sets this flag. While it is true, a Google or Facebook cache miss never
     * takes the real-time request branch in loadOrdered. Instead it either reports 100012 or
     * 100013, or starts a background fetch and moves on.
     */
    private var cacheOnly = false
    /**
     * Copied from the config in loadAd and passed to the Google and Facebook views on success,
     * including from callbacks that run after loadOrdered has returned.
     */
    private var btnColor: String? = null

    /**
     * Built lazily and reused for every wk fetch. Each path calls setSpaceId right before loadAd,
     * so the space id is shared state on this one instance.
     */
    private val wkAdModel: HttpAdModel by lazy {
        HttpAdModel()
    }

    /**
     * The Google and Facebook models serve live requests, retries and background preloads alike.
     */
    private val googleAdModel: GoogleNativeAdModel2 by lazy {
        GoogleNativeAdModel2()
    }
    private val faceBookAdModel: NativeAdModel by lazy {
        NativeAdModel()
    }
    private val cacheModel: IContract.IAdModel<AdWrapper> by lazy {
        CacheAdModel()
    }
    /**
     * Shared singleton holding preloaded Google and Facebook splash ads keyed by network id. This
     * class removes an entry once it is shown, or once it is found expired in cache-only mode.
     */
    private val cacheStore: MemoryCache = MemoryCache.instance

    /**
     * Any view may be null. Every delivery uses a safe call, so a result or failure for a network
     * whose view is null reaches nobody.
     */
    override fun attachFacebookSplashAdView(facebookView: ISplashAdContract.IFacebookSplashAdView?) {
        this.facebookView = facebookView
    }

    override fun attachGoogleSplashAdView(googleView: ISplashAdContract.IGoogleSplashAdView?) {
        this.googleView = googleView
    }

    override fun attachWkSplashAdView(wkView: ISplashAdContract.IWkSplashAdView?) {
        this.wkView = wkView
    }

    /**
     * The listener is stored first because loadOrdered and reqCacheUnhit3 report failures through
     * this field, not through a parameter.
     */
    override fun loadAd(adUnitId: String, splashAdListener: SplashAdListener) {
        this.splashAdListener = splashAdListener
        // Reported before any check, so the show chance counts even when the load fails right
        // after.
        reportAdEvent(adUnitId, "adshowchance")
        logError("load SplashAd wk id:$adUnitId")
        resetDailyCounter()
        // Reads the stored config for the unit; the rest of the load happens inside this callback.
        cacheModel.loadAd(adUnitId, null, object : AdCallback<AdWrapper> {
            override fun loadSuccess(ad: AdWrapper) {
                // A config with an empty or null source, or one that fails the percent roll on
                // ad.percent, ends with -3 and no network is tried.
                if (!ad.source.isNullOrEmpty() && isPercentHit(ad.percent)) {
                    // When isWithinTimeLimit(intervalSec) is true, the load ends with 100010 and
                    // reports adshowfail with ecode 2, before any network is touched.
                    if (isWithinTimeLimit(ad.intervalSec)) {
                        splashAdListener.onAdFailedToLoad(
                            100010,
                            " ad frequent request."
                        )
                        reportAdEvent(adUnitId, "adshowfail", "w", ecode = "2")
                        return
                    }
                    // A true result from isShowTimesUnderLimit(frequencyDay) ends the load with
                    // 100011 and reports adshowfail with ecode 3.
                    if (isShowTimesUnderLimit(ad.frequencyDay)) {
                        splashAdListener.onAdFailedToLoad(
                            100011,
                            " ad expired show times."
                        )
                        reportAdEvent(adUnitId, "adshowfail", "w", ecode = "3")
                        return
                    }
                    // Saved before any network is tried so every later success, including async
                    // ones, can pass it to its view.
                    btnColor = ad.btnColor

                    // If real-time requests are allowed and the config holds no stored wk item,
                    // the order and ids are fetched fresh first. Otherwise the stored source order
                    // is walked as it is.
                    if (isRealTimeRequest(ad.rt) && ad.adSpace == null) {
                        reqCacheUnhit3(adUnitId, ad)
                    } else {
                        loadOrdered(
                            ad,
                            adUnitId,
                            ad.source,
                            ad.googleAdArray,
                            ad.facebookAdArray,
                            ad.expireTime,
                            ad.ncrt
                        )
                    }
                } else {
                    splashAdListener.onAdFailedToLoad(
                        -3,
                        "source is null or the advice is not ad enable."
                    )
                }
            }

            // -8 is the only code treated as a missing local config. It reports adconfigfail and,
            // if isRealTimeRequest allows it with a null rt, fetches the order with no wrapper.
            // Otherwise it fails with 100001.
            override fun loadFailed(integer: Int?, s: String?) {
                logError("Error: SplashAd id $adUnitId errorCode=$integer,messsage:$s")
                // 本地无config
                if (integer == -8) {
                    reportAdEvent(adUnitId, "adconfigfail")
                    // 进入实时请求
                    if (isRealTimeRequest(null)) {
                        reqCacheUnhit3(adUnitId, null)
                    } else {
                        splashAdListener.onAdFailedToLoad(
                            100001,
                            "config null,request ad:Current netType not support. "
                        )
                    }
                } else {
                    // Any other code and message go to the listener unchanged.
                    splashAdListener.onAdFailedToLoad(integer, s)
                }
            }
        })
    }

    /**
     * Sets cacheOnly before delegating. The flag stays set for later plain loadAd calls on this
     * presenter.
     */
    override fun loadAdCache(
        adUnitId: String,
        splashAdListener: SplashAdListener,
        cacheOnly: Boolean
    ) {
        this.cacheOnly = cacheOnly
        loadAd(adUnitId, splashAdListener)
    }

    /**
     * 按source中的顺序依次尝试各网络的缓存或实时请求
     */
    private fun loadOrdered(
        config: AdWrapper,
        adUnitId: String,
        source: String?,
        googleAdArray: List<String>?,
        facebookAdArray: List<String>?,
        expireTime: String?,
        ncrt: String?
    ) {

        //no source则退出
        var source = source
        // The loop reassigns these local copies as letters and ids are used up. Callbacks created
        // inside the loop capture these same variables.
        var googleAdArray = googleAdArray
        var facebookAdArray = facebookAdArray
        // Walks source one letter at a time, ignoring case: 'w' goes to the wk model, 'g' to
        // Google, 'f' to Facebook. For "gwf", Google is tried first, then wk, then Facebook. Any
        // other letter is skipped.
        while (!source.isNullOrEmpty()) {
            val firstChar = source[0]
            when (firstChar) {
                'w', 'W' -> {
                    /*
                    1. adSpace无内容 
                    2. adSpace过期
                     */
                    if (config.adSpace == null || isExpired(expireTime, config.storeTime)) {
                        // 允许实时请求时，发起实时请求
                        if (isRealTimeRequest(config.rt) && (ncrt.isNullOrEmpty() || ncrt != "0")) {
                            // Tags the shared wk model with reqcacheexpire for this fetch. The
                            // preload below retags it with reqadinviewshow.
                            wkAdModel.setSpaceId("reqcacheexpire")
                            wkAdModel.loadAd(
                                adUnitId,
                                null,
                                object : AdCallback<List<DeviceProto.Item>> {
                                    override fun loadSuccess(ad: List<DeviceProto.Item>) {
                                        // Only the first returned item is checked. An item without
                                        // info counts as no fill, and the walk resumes after this
                                        // 'w' letter with the same id lists.
                                        if (!ad[0].hasInfo()) {
                                            //这里调用递归
                                            loadOrdered(
                                                config,
                                                adUnitId,
                                                source!!.substring(
                                                    1
                                                ),
                                                googleAdArray,
                                                facebookAdArray,
                                                expireTime,
                                                ncrt
                                            )
                                        } else {
                                            // Delivered straight to the wk view; on success the
                                            // listener gets no call.
                                            wkView?.receiveWkAdSuccess(ad[0])
                                            // With preloading on, a second wk fetch through
                                            // wkAdCallback starts only when isExpired(expireTime)
                                            // holds.
                                            if (isPreLoadNetwork(config.pre)) {

                                                if (isExpired(expireTime)) {
                                                    wkAdModel.setSpaceId("reqadinviewshow")
                                                    wkAdModel.loadAd(
                                                        adUnitId,
                                                        null,
                                                        wkAdCallback
                                                            .invoke(adUnitId)
                                                    )
                                                }
                                            }
                                        }

                                    }

                                    // A failed fetch is treated like an empty one: the walk
                                    // continues with the next letter.
                                    override fun loadFailed(integer: Int?, s: String?) {
                                        logError("Error: SplashAd wk id $adUnitId errorCode=$integer,messsage:$s")
                                        loadOrdered(
                                            config,
                                            adUnitId,
                                            source!!.substring(1),
                                            googleAdArray,
                                            facebookAdArray,
                                            expireTime,
                                            ncrt
                                        )
                                    }
                                })
                            // The outcome now arrives in the callback, which calls loadOrdered
                            // again, so this pass stops.
                            return
                        } else {
                            // 不能实时请求则尝试下一个网络
                            source = source.substring(1)
                            continue
                        }
                    } else {
                        //有缓存
                        if (config.adSpace!!.hasInfo()) {
                            // A stored item with info is shown at once. An item without info falls
                            // through to the next letter.
                            reportAdEvent(adUnitId, "cachehit", "w")
                            wkView?.receiveWkAdSuccess(config.adSpace!!)
                            // Here the preload refresh runs without the isExpired check that the
                            // real-time branch applies.
                            if (isPreLoadNetwork(config.pre)) {
                                wkAdModel.setSpaceId("reqadinviewshow")
                                wkAdModel.loadAd(
                                    adUnitId, null,
                                    wkAdCallback.invoke(adUnitId)
                                )
                            }
                            return
                        }
                        source = source.substring(1)
                        continue
                    }
                }
                'g', 'G' -> {
                    //google id为null,跳过这一级查询，查下一级
                    if (googleAdArray.isNullOrEmpty()) {
                        // With no Google ids, 'g' is skipped. Because retries shrink the list, a
                        // later pass on the same 'g' can also end up here.
                        source = source.substring(1)
                        continue
                    } else {
                        logError("load SpalshAd google id:" + googleAdArray[0])
                        // Only the head of the id list is tried in each pass. Failures and
                        // background fetches drop it and re-check the same letter.
                        val googleCache = cacheStore.getGoogleSplashAd(googleAdArray[0])
                        // 这个网络缓存为null或过期
                        if (googleCache == null || isExpired(
                                expireTime,
                                googleCache.time.toString()
                            )
                        ) {
                            // A missing or expired entry is reported as cacheunhit for this id.
                            // The code then chooses between a live request, cache-only failure, or
                            // a background fetch.
                            reportAdEvent(
                                adUnitId,
                                "cacheunhit",
                                "g", requestId = googleAdArray[0]
                            )
                            // A live request needs rt allowed, cacheOnly off, and ncrt anything
                            // but exactly "0". For example, null, empty or "1" all pass.
                            if (isRealTimeRequest(config.rt) && (ncrt.isNullOrEmpty() || ncrt != "0") && !cacheOnly) {
                                googleAdModel.loadAd(
                                    adUnitId,
                                    googleAdArray[0],
                                    object : AdCallback<UnifiedNativeAd> {
                                        override fun loadSuccess(ad: UnifiedNativeAd) {
                                            // A live ad is passed with false as the third
                                            // argument, while cache hits pass the entry's
                                            // isWifiPre.
                                            googleView?.receiveGoogleAdSuccess(
                                                ad,
                                                googleAdArray!![0], false, btnColor
                                            )
                                            // After a live ad is shown, preloading fetches another
                                            // through googleSplashAdCallback, but only when
                                            // isExpired(expireTime) holds.
                                            if (isPreLoadNetwork(config.pre)) {
                                                //过期则重新请求
                                                if (isExpired(expireTime)) {
                                                    googleAdModel.loadAd(
                                                        adUnitId,
                                                        googleAdArray!![0],
                                                        googleSplashAdCallback
                                                            .invoke(googleAdArray!![0])
                                                    )
                                                }
                                            }
                                        }

                                        override fun loadFailed(integer: Int?, s: String?) {
                                            logError("Error: SpalshAd  Google id " + googleAdArray!![0] + " errorCode=" + integer + ",messsage:" + s)
                                            // With one id left and isSameSoure true for the
                                            // current letter, the failure goes to the Google view,
                                            // not the listener. Otherwise the head id is dropped
                                            // and the walk restarts on the same source. For
                                            // example, 'g' with ids [a, b] tries a, then b.
                                            if (googleAdArray!!.size == 1 && source!!.isSameSoure(source!![0])
                                            ) {
                                                googleView?.receiveGoogleAdFailed(integer, s)
                                            } else {
                                                loadOrdered(
                                                    config,
                                                    adUnitId,
                                                    source,
                                                    googleAdArray!!.removeItem(0),
                                                    facebookAdArray,
                                                    expireTime,
                                                    ncrt
                                                )
                                            }
                                        }
                                    })
                                // The callback continues the walk, so this pass stops here.
                                return

                            } else if (cacheOnly && googleAdArray!!.size == 1 && source.isSameSoure(source[0])
                            ) {
                                // In cache-only mode with the last Google id, the listener gets
                                // 100012 when there is no entry. It gets 100013 when the entry is
                                // expired, and that entry is also evicted. In both cases a fetch
                                // through googleSplashAdCallback still starts.
                                if (googleCache == null) {
                                    splashAdListener?.onAdFailedToLoad(
                                        100012,
                                        "googleAdModel:SplashAd cache is null."
                                    )
                                } else {
                                    splashAdListener?.onAdFailedToLoad(
                                        100013,
                                        "googleAdModel:SplashAd cache expired."
                                    )
                                    cacheStore.removeGoogleSplashAd(googleAdArray!![0])
                                }
                                googleAdModel.loadAd(
                                    adUnitId, googleAdArray!![0],
                                    googleSplashAdCallback
                                        .invoke(googleAdArray!![0])
                                )
                                return
                            } else {
                                // Starts a background fetch for this id and keeps looping on the
                                // same letter with the remaining ids. For example, with cacheOnly
                                // and ids [a, b], a is fetched and b is checked in the cache next.
                                googleAdModel.loadAd(
                                    adUnitId,
                                    googleAdArray[0],
                                    googleSplashAdCallback
                                        .invoke(googleAdArray!![0])
                                )
                                googleAdArray = googleAdArray!!.removeItem(0)
                            }

                        } else {
                            // A valid cached ad is reported as cachehit and shown with its stored
                            // isWifiPre. It is then removed so it is shown only once, and
                            // preloading fetches a replacement for the same id without an expiry
                            // check.
                            reportAdEvent(
                                adUnitId,
                                "cachehit",
                                "g", requestId = googleAdArray[0]
                            )
                            googleView?.receiveGoogleAdSuccess(
                                googleCache.ad,
                                googleAdArray!![0],
                                googleCache.isWifiPre,
                                btnColor
                            )
                            // 展示后销毁
                            cacheStore.removeGoogleSplashAd(googleAdArray!![0])
                            if (isPreLoadNetwork(config.pre)) {
                                googleAdModel.loadAd(
                                    adUnitId,
                                    googleAdArray!![0],
                                    googleSplashAdCallback
                                        .invoke(googleAdArray!![0])
                                )
                            }
                            return
                        }
                    }
                }
                'f', 'F' -> {
                    // Same flow as 'g', using the Facebook id list and view. The Facebook view
                    // takes no id argument.
                    if (facebookAdArray.isNullOrEmpty()) {
                        source = source.substring(1)
                        continue
                    } else {
                        logError("load SpalshAd facebook id:" + facebookAdArray[0])
                        // Only the head Facebook id is looked up. Retries and background fetches
                        // drop it and re-check 'f'.
                        val facebookCache = cacheStore.getFacebookSplashAd(facebookAdArray[0])
                        if (facebookCache == null || isExpired(
                                expireTime,
                                facebookCache.time.toString()
                            )
                        ) {
                            reportAdEvent(
                                adUnitId,
                                "cacheunhit",
                                "f", requestId = facebookAdArray[0]
                            )
                            // Same gate as Google: any one of ncrt "0", rt disallowed or cacheOnly
                            // rules out a live request.
                            if (isRealTimeRequest(config.rt) && (ncrt.isNullOrEmpty() || ncrt != "0") && !cacheOnly) {
                                faceBookAdModel.loadAd(
                                    adUnitId,
                                    facebookAdArray[0],
                                    object : AdCallback<NativeAd> {
                                        override fun loadSuccess(ad: NativeAd) {
                                            facebookView?.receiveFacebookAdSuccess(
                                                ad, false, btnColor
                                            )
                                            // After a live ad is shown, preloading refills through
                                            // facebookSplashAdCallback only when
                                            // isExpired(expireTime) holds.
                                            if (isPreLoadNetwork(config.pre)) {
                                                if (isExpired(expireTime)) {
                                                    faceBookAdModel.loadAd(
                                                        adUnitId,
                                                        facebookAdArray!![0],
                                                        facebookSplashAdCallback
                                                            .invoke(
                                                                (facebookAdArray!![0])
                                                            )
                                                    )
                                                }
                                            }
                                        }

                                        override fun loadFailed(integer: Int?, s: String?) {
                                            logError("Error: SplashAd Facebook id " + facebookAdArray!![0] + " errorCode=" + integer + ",messsage:" + s)
                                            // With the last id and isSameSoure true, the failure
                                            // goes to the Facebook view. Otherwise the head id is
                                            // dropped and the same source is walked again.
                                            if (facebookAdArray!!.size == 1 && source!!.isSameSoure(source!![0])
                                            ) {
                                                facebookView?.receiveFacebookAdFailed(
                                                    integer,
                                                    s
                                                )
                                            } else {
                                                loadOrdered(
                                                    config,
                                                    adUnitId,
                                                    source,
                                                    googleAdArray,
                                                    facebookAdArray!!.removeItem(0),
                                                    expireTime,
                                                    ncrt
                                                )
                                            }
                                        }
                                    })

                                return

                            } else if (cacheOnly && facebookAdArray!!.size == 1 && source.isSameSoure(source[0])
                            ) {
                                // Cache-only handling of the last Facebook id matches Google:
                                // 100012 for no entry, or 100013 plus eviction for an expired one.
                                // A fetch starts either way.
                                if (facebookCache == null) {
                                    splashAdListener?.onAdFailedToLoad(
                                        100012,
                                        "faceBookAdModel:SplashAd cache is null."
                                    )
                                } else {
                                    splashAdListener?.onAdFailedToLoad(
                                        100013,
                                        "faceBookAdModel:SplashAd cache is expired."
                                    )
                                    cacheStore.removeFacebookSplashAd(facebookAdArray!![0])
                                }
                                faceBookAdModel.loadAd(
                                    adUnitId, facebookAdArray!![0],
                                    facebookSplashAdCallback
                                        .invoke((facebookAdArray!![0]))
                                )
                                return
                            } else {
                                // Starts a background fetch for this id, then the loop re-checks
                                // 'f' with the rest of the list.
                                faceBookAdModel.loadAd(
                                    adUnitId,
                                    facebookAdArray!![0],
                                    facebookSplashAdCallback
                                        .invoke((facebookAdArray!![0]))
                                )
                                facebookAdArray = facebookAdArray!!.removeItem(0)
                            }

                        } else {
                            // A cache hit is reported, shown once with its isWifiPre, removed from
                            // the store, and refilled when preloading is on.
                            reportAdEvent(
                                adUnitId,
                                "cachehit",
                                "f", requestId = facebookAdArray[0]
                            )
                            facebookView?.receiveFacebookAdSuccess(
                                facebookCache.ad,
                                facebookCache.isWifiPre,
                                btnColor
                            )
                            // 展示后销毁
                            cacheStore.removeFacebookSplashAd(facebookAdArray[0])
                            if (isPreLoadNetwork(config.pre)) {
                                faceBookAdModel.loadAd(
                                    adUnitId, facebookAdArray[0],
                                    facebookSplashAdCallback
                                        .invoke((facebookAdArray!![0]))
                                )
                            }
                            return
                        }
                    }
                }
                else -> source = source.substring(1)
            }
        }
        // Reached when the source string runs out without a return. For example, source "gx" with
        // no Google ids skips 'g', the else branch drops 'x', and the load ends with -6.
        splashAdListener?.onAdFailedToLoad(
            -6,
            "source is null or no proper ads to show."
        )
    }

    // wrapper传null表示原先请求没有广告数据
    private fun reqCacheUnhit3(adUnitId: String, wrapper: AdWrapper?) {
        // The parameter is a non-null String, so only an empty id fails here, with -1.
        if (adUnitId.isNullOrEmpty()) {
            splashAdListener?.onAdFailedToLoad(
                -1,
                "reqCacheUnhit() adUnitId params is null."
            )
            return
        }
        // Tags the shared wk model with reqcacheunhit. The reply supplies the order in path and
        // the matching network ids in tagsList.
        wkAdModel.setSpaceId("reqcacheunhit")
        wkAdModel.loadAd(
            adUnitId,
            null,
            object : AdCallback<List<DeviceProto.Item>> {
                override fun loadSuccess(ad: List<DeviceProto.Item>) {
                    val item = ad[0]
                    //拿到优先级
                    val order = item.path
                    //拿到广告位对应id
                    val thirdAdIds = item.tagsList
                    // If the reply has no usable order, a passed-in wrapper falls back to its
                    // stored source and ids. With no wrapper, the load fails with -4.
                    if (order.isEmpty() || thirdAdIds.isEmpty()) {
                        logError("reqCacheUnhit NativeAd source or thirdaidiList is null")
                        if (wrapper != null) {
                            loadOrdered(
                                wrapper,
                                adUnitId,
                                wrapper.source,
                                wrapper.googleAdArray,
                                wrapper.facebookAdArray,
                                wrapper.expireTime,
                                wrapper.ncrt
                            )
                        } else {
                            splashAdListener?.onAdFailedToLoad(
                                -4,
                                "reqCacheUnhit order or thirdAdIds is null."
                            )
                        }
                    } else {
                        val googleList = mutableListOf<String>()
                        val facebookList = mutableListOf<String>()

                        // Pairs order letters with ids by position up to the shorter length. For
                        // example, path "gfw" with tags [a, b] gives googleList [a] and
                        // facebookList [b]. 'w' letters and positions past the shorter length take
                        // no id.
                        val min = order.length.coerceAtMost(thirdAdIds.size)
                        for (i in 0 until min) {
                            when (order[i]) {
                                'G', 'g' -> googleList.add(thirdAdIds[i])
                                'F', 'f' -> facebookList.add(thirdAdIds[i])
                            }
                        }
                        // The wrapper is changed in place. It keeps a stored id list unless the
                        // reply gave ids for that network, and the walk follows the fresh order
                        // instead of wrapper.source.
                        if (wrapper != null) {
                            if (googleList.isNotEmpty()) {
                                wrapper.googleAdArray = googleList
                            }
                            if (facebookList.isNotEmpty()) {
                                wrapper.facebookAdArray = facebookList
                            }
                            loadOrdered(
                                wrapper,
                                adUnitId,
                                order,
                                wrapper.googleAdArray,
                                wrapper.facebookAdArray,
                                wrapper.expireTime,
                                wrapper.ncrt
                            )
                        } else {
                            // With no stored config, a wrapper is built from the reply item, its
                            // path and the two id lists. The walk then runs with a null expireTime
                            // and ncrt "1", so ncrt doesn't block real-time requests.
                            val adWrapper = AdWrapper(
                                adUnitId,
                                item.path,
                                null,
                                null,
                                googleList,
                                facebookList,
                                item,
                                item.subtitle,
                                item.title,
                                null,
                                "1"
                            )
                            loadOrdered(
                                adWrapper,
                                adUnitId,
                                order,
                                googleList, facebookList, null, "1"
                            )
                        }
                    }
                }

                // A failed order fetch ends the load with 100001, even when a wrapper with a
                // stored order was passed in.
                override fun loadFailed(integer: Int?, s: String?) {
                    splashAdListener?.onAdFailedToLoad(
                        100001,
                        "reqCacheUnhit ad request failure."
                    )
                    logError("Error: reqCacheUnhit NativeAd wk id $adUnitId errorCode=$integer,messsage:$s")
                }
            })
    }

}
