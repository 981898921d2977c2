/*
 * Runs one rewarded video request for an ad unit, from config lookup to display. show loads a
 * stored placement config, or fetches one live when it is missing or incomplete, and then passes
 * an order string and Google and Facebook id lists to nextOrder. nextOrder walks the order one
 * character at a time: W stands for the HTTP source, G and F for the two networks. For G and F it
 * shows a fresh memory-cached ad when it has one and otherwise loads one live, moving to the next
 * id or channel on failure. Results reach the caller only through the RewardVideoAdListener set
 * beforehand, and show must run first so that the activity used for display is stored.
 */
package com.elbebex.wms.ads.rewardvideoad

import android.app.Activity
import com.app.proto.device.DeviceProto.Item
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.bean.RewardVerify
import com.elbebex.wms.ads.http.HttpManager
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.iinterface.IRewardVideoAdContract
import com.elbebex.wms.ads.impl.CacheAdModel
import com.elbebex.wms.ads.impl.GoogleRewardVideoAdModel
import com.elbebex.wms.ads.impl.HttpAdModel
import com.elbebex.wms.ads.impl.RewardedVideoAdModel
import com.elbebex.wms.ads.listener.RewardVideoAdListener
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.util.facebookRewardAdCallback
import com.elbebex.wms.ads.util.googleRewardAdCallback
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.removeItem
import com.elbebex.wms.ads.util.wkAdCallback
import com.elbebex.wms.ads.util.SpUtils

/**
 * Presenter whose fields are shared across one show flow, including the recursive nextOrder calls
 * and the async callbacks they start; the listener, verify data and activity are read at the
 * moment each ad is displayed.
 */
class RewardVideoAdView : IRewardVideoAdContract.IRewardVideoAdPresenter {
    /**
     * Supplies the stored placement config as an AdWrapper; error -8 from it is the only failure
     * that show answers with a live HTTP request.
     */
    private val adCacheModel: IContract.IAdModel<AdWrapper> by lazy { CacheAdModel() }

    /**
     * HTTP source model; setSpaceId is called before each loadAd to tag the path that issued the
     * request: reqcacheunhit, reqcacheexpire or reqadinviewshow.
     */
    private val wkAdModel by lazy { HttpAdModel() }

    /**
     * Live Google loader; its listener is set again before each load, and it is also used to
     * reload an ad after one closes.
     */
    private val googleRewardVideoAdModel by lazy { GoogleRewardVideoAdModel() }

    /**
     * Live Facebook loader; listener, verify data and close callback are set on it before each
     * live load.
     */
    private val facebookRewardVideoAdModel by lazy { RewardedVideoAdModel() }

    /**
     * Assigned once in init from the shared instance and read for cached Google and Facebook ads,
     * keyed by network id.
     */
    private lateinit var memoryCache: MemoryCache
    /**
     * Copied into the display views and the Facebook model only when an ad is shown, so it must be
     * set before the ad is displayed.
     */
    private var rewardVerify: RewardVerify? = null
    /**
     * The only channel for results; while it is null every success, failure and reward is dropped
     * without notice.
     */
    private var rewardVideoAdListener: RewardVideoAdListener? = null
    /**
     * Stored only by show after its id check; nextOrder passes it to every showAd call, so
     * reaching nextOrder without show would pass null.
     */
    private var activity: Activity? = null
    /**
     * Created on first display and reused after that; each use overwrites its verify data and
     * listeners.
     */
    private var googleRewardVideoAdView: GoogleRewardVideoAdView? = null
    /**
     * Created on first display and reused for cached and live Facebook ads alike.
     */
    private var facebookRewardVideoAdView: FacebookRewardVideoAdView? = null

    init {
        memoryCache = MemoryCache.instance
    }

    /**
     * Entry point: checks the id, reports the display chance, then loads the stored config, whose
     * callback decides between a failure, a live fetch and the channel walk.
     */
    override fun show(activity: Activity, adUnitId: String?) {
        // A null or empty id fails with -1 before the activity is stored or any event is reported.
        if (adUnitId == null || adUnitId.isEmpty()) {
            rewardVideoAdListener?.onAdFailedToLoad(-1, "adUnitId is null.")
            return
        }
        this.activity = activity
        // Reported before the config lookup, so it is counted even when every later step fails.
        reportAdEvent(adUnitId, "adshowchance")
        logError("load RewardVideo wk id:$adUnitId")
        adCacheModel.loadAd(adUnitId, null, object : AdCallback<Any> {
            override fun loadFailed(errorCode: Int?, message: String?) {
                logError("Error: RewardVideoAdView errorCode=$errorCode,messsage:$message")
                // Code -8 is treated as a missing config: it is reported as adconfigfail and
                // answered with a live request that has no stored wrapper to fall back on; any
                // other code reaches the listener unchanged.
                if (errorCode == -8) {
                    reportAdEvent(adUnitId, "adconfigfail")
                    reqCacheUnhit(adUnitId, null)
                } else {
                    rewardVideoAdListener?.onAdFailedToLoad(errorCode, message)
                }
            }

            override fun loadSuccess(result: Any) {
                // Unchecked cast; a result that is not an AdWrapper throws ClassCastException
                // here.
                onAdWrapperLoaded(result as AdWrapper)
            }

            fun onAdWrapperLoaded(ad: AdWrapper) {
                val source = ad.source
                // An empty source and a failed isPercentHit check on ad.percent both end in -4, so
                // the listener cannot tell them apart.
                if (source != null && source.isNotEmpty() && isPercentHit(ad.percent)) {
                    // The wrapper is passed along so that reqCacheUnhit can fall back on its
                    // stored order and ids if the live reply is unusable.
                    if (ad.adSpace == null) {
                        // 配置无广告位时实时请求
                        reqCacheUnhit(adUnitId, ad)
                        return
                    }
                    // The channel order comes from source and the ids from the stored lists;
                    // expireTime controls the reloads after display, and ncrt decides whether a
                    // cache miss may load live.
                    nextOrder(
                        ad,
                        adUnitId,
                        ad.source,
                        ad.googleAdArray,
                        ad.facebookAdArray,
                        ad.expireTime,
                        ad.ncrt
                    )
                    return
                } else {
                    rewardVideoAdListener?.onAdFailedToLoad(-4, "source is null or percent no eable.")
                    return
                }
            }
        })
    }

    /**
     * Read when an ad is displayed and when a Facebook reward is verified, not when it is set, so
     * a later change affects the next display.
     */
    fun setRewardVerify(rewardVerify: RewardVerify?) {
        this.rewardVerify = rewardVerify
    }

    /**
     * Replaces the single result listener; the display views and models receive it again on each
     * display.
     */
    fun setRewardVieoAdListener(rewardVideoAdListener: RewardVideoAdListener?) {
        this.rewardVideoAdListener = rewardVideoAdListener
    }

    /**
     * Fetches the placement live from the HTTP source and builds the order and network ids from
     * the first returned item; adWrapper, when given, supplies fallback order and ids and takes in
     * the new lists.
     */
    private fun reqCacheUnhit(adUnitId: String?, adWrapper: AdWrapper?) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            rewardVideoAdListener?.onAdFailedToLoad(-1, "adUnitId is null ")
            return
        }
        // Tags the request as coming from the cache-miss path.
        wkAdModel.setSpaceId("reqcacheunhit")
        wkAdModel.loadAd(adUnitId, null, object : AdCallback<Any> {
            override fun loadFailed(errorCode: Int?, message: String?) {
                // The model's own code and message are only logged; the listener always gets
                // 100001 here.
                rewardVideoAdListener?.onAdFailedToLoad(100001, "reqCacheUnhit ad request failure")
                logError("Error: reqCacheUnhit  RewardVideoAdView wk errorCode=$errorCode,messsage:$message")
            }

            override fun loadSuccess(result: Any) {
                onItemsLoaded(result as List<Item>)
            }

            fun onItemsLoaded(ad: List<Item>) {
                // Only the first item is used: its path is the channel order and its tagsList
                // holds the ids at matching positions.
                val firstItem = ad[0]
                val order = firstItem.path
                val thirdAdIds = firstItem.tagsList

                // An unusable reply falls back on the stored wrapper's order and ids, or fails
                // with -4 when there is no wrapper, as on the -8 path.
                if (order.isEmpty() || thirdAdIds.isEmpty()) {
                    logError("reqCacheUnhit RewardVideoAdView order or thirdAdIds is null")
                    if (adWrapper != null) {
                        nextOrder(
                            adWrapper, adUnitId,
                            adWrapper.source,
                            adWrapper.googleAdArray,
                            adWrapper.facebookAdArray,
                            adWrapper.expireTime,
                            adWrapper.ncrt
                        )
                    } else {
                        rewardVideoAdListener?.onAdFailedToLoad(
                            -4,
                            "realTimeLoad order or thirdAdIds is null"
                        )
                    }
                    return
                }
                val googles = ArrayList<String>()
                var facebooks = ArrayList<String>()
                // Pairs each order character with the id at the same index and stops at the
                // shorter of the two; any other character, such as W, uses up its id without
                // keeping it. Example: path "WGF" with tags [a, b, c] gives googles [b] and
                // facebooks [c].
                for (i in 0 until minOf(order.length, thirdAdIds.size)) {
                    when (order[i]) {
                        'G', 'g' -> googles.add(thirdAdIds[i])
                        'F', 'f' -> facebooks.add(thirdAdIds[i])
                    }
                }
                // Each list replaces the stored one only when it is non-empty, so a reply with no
                // Google ids keeps the stored Google ids; the order always comes from the reply.
                if (adWrapper != null) {
                    if (googles.isNotEmpty()) {
                        adWrapper.googleAdArray = googles
                    }
                    if (facebooks.isNotEmpty()) {
                        adWrapper.facebookAdArray = facebooks
                    }
                    nextOrder(
                        adWrapper, adUnitId,
                        order,
                        adWrapper.googleAdArray,
                        adWrapper.facebookAdArray,
                        adWrapper.expireTime,
                        adWrapper.ncrt
                    )
                } else {
                    // A fresh wrapper is built from the reply. Because its ncrt is null, a cache
                    // miss in the G and F branches always goes on to a live load and never takes
                    // the skip path.
                    val adWrapper =
                        AdWrapper(
                            adUnitId,
                            order,
                            null,
                            null,
                            googles,
                            facebooks,
                            firstItem,
                            firstItem.subtitle,
                            firstItem.title,
                            null,
                            null
                        )

                    nextOrder(
                        adWrapper, adUnitId,
                        order,
                        googles,
                        facebooks,
                        null,
                        null
                    )
                }
            }
        })

    }

    /**
     * Recursive dispatcher. Each call acts on the first character of order, then calls itself with
     * a shorter order (channel used up or skipped) or with the same order and a shorter id list
     * (one id failed or was skipped). It stops when order is empty, when an ad is handed to a
     * view, or when the last id of the final channel fails.
     */
    internal fun nextOrder(
        adWrapper: AdWrapper,
        adUnitId: String?,
        order: String?,
        googleIds: List<String>?,
        facebookIds: List<String>?,
        expireTime: String?,
        ncrt: String?
    ) {
        // Null lists become empty, so missing ids count as a used-up channel; the locals shadow
        // the parameters so the ncrt branches can reassign them.
        var googleIds = googleIds ?: emptyList()
        var facebookIds = facebookIds ?: emptyList()
        // Also reached once every channel has been consumed without a display, so running out of
        // sources is reported as -6.
        if (order.isNullOrEmpty()) {
            rewardVideoAdListener?.onAdFailedToLoad(-6, "source is null")
            return
        }
        // 每个渠道字符处理完后去掉首字符，继续下一个渠道
        when (order.get(0)) {
            'w', 'W' -> {
                // A live request is made only when no placement is stored or isExpired flags the
                // stored copy; otherwise the W step is skipped at once.
                if (adWrapper.adSpace == null || isExpired(
                        adWrapper.expireTime,
                        adWrapper.storeTime
                    )
                ) {
                    // wk广告无缓存或缓存过期，直接请求
                    wkAdModel.setSpaceId("reqcacheexpire")
                    // Both outcomes move on to the next channel; nothing from this source is
                    // displayed here.
                    wkAdModel.loadAd(adUnitId, null, object : AdCallback<Any> {
                        override fun loadFailed(errorCode: Int?, message: String?) {
                            logError("Error: RewardVideoAdView wk errorCode=$errorCode,messsage:$message")
                            // substring(1).trim() drops the handled character and any whitespace
                            // after it, so "W G" becomes "G".
                            nextOrder(
                                adWrapper,
                                adUnitId,
                                order.substring(1).trim(),
                                googleIds,
                                facebookIds,
                                expireTime,
                                ncrt
                            )
                        }

                        override fun loadSuccess(result: Any) {
                            onItemsLoaded(result as List<Item>)
                        }

                        fun onItemsLoaded(ad: List<Item>) {
                            // An expireTime of null, empty or "0" means caching is off; any other
                            // value starts a second request through wkAdCallback, and the walk
                            // does not wait for it.
                            if (expireTime != null && expireTime.isNotEmpty() && expireTime != "0") {
                                // 开启缓存时再请求一次并缓存
                                wkAdModel.setSpaceId("reqadinviewshow")
                                wkAdModel.loadAd(
                                    adUnitId,
                                    null,
                                    wkAdCallback.invoke(adUnitId!!)
                                )
                            }
                            nextOrder(
                                adWrapper,
                                adUnitId,
                                order.substring(1).trim(),
                                googleIds,
                                facebookIds,
                                expireTime,
                                ncrt
                            )
                        }
                    })
                    return
                } else {
                    // 广告位缓存有效
                    nextOrder(
                        adWrapper, adUnitId, order.substring(1).trim(),
                        googleIds,
                        facebookIds,
                        expireTime,
                        ncrt
                    )
                    return
                }
            }
            'g', 'G' -> {
                if (googleIds.isNotEmpty()) {
                    logError("load RewardVideo google id:${googleIds[0]}")
                    // Only the first remaining id is tried in each call; later ids are reached
                    // through the removeItem(0) retries below.
                    val googleAdWrapper = memoryCache.getGoogleRewardAd(googleIds[0])
                    // A cached ad is used only when isExpired accepts its stored time against
                    // expireTime.
                    if (googleAdWrapper != null && !isExpired(
                            expireTime,
                            googleAdWrapper.time.toString()
                        )
                    ) {
                        reportAdEvent(adUnitId, "cachehit", "g", googleIds[0])
                        if (googleRewardVideoAdView == null) {
                            googleRewardVideoAdView = GoogleRewardVideoAdView()
                        }
                        googleRewardVideoAdView?.apply {
                            this.rewardVerify = this@RewardVideoAdView.rewardVerify
                            adListener = rewardVideoAdListener
                            // After a cached ad closes, a replacement for the same id is always
                            // loaded through googleRewardAdCallback; the live path below reloads
                            // only when expireTime turns caching on.
                            googleAdListener = (object :
                                com.elbebex.wms.ads.rewardvideoad.GoogleRewardVideoAdView.GoogleAdListener {
                                override fun onClose() {
                                    googleRewardVideoAdModel.loadAd(
                                        adUnitId,
                                        googleIds[0],
                                        googleRewardAdCallback.invoke(
                                            googleIds[0]
                                        )
                                    )
                                }
                            })
                            showAd(
                                googleAdWrapper.ad,
                                adUnitId,
                                googleIds[0],
                                activity
                            )
                        }
                        return
                    }
                    reportAdEvent(adUnitId, "cacheunhit", "g", googleIds[0])
                    // ncrt "0" forbids a live load after a cache miss: the id is dropped and the
                    // same order is retried. Example: ids [a, b], both uncached, give [b], then
                    // [], and the empty list then moves on to the next channel.
                    if (ncrt != null && ncrt.isNotEmpty() && ncrt == "0") {
                        googleIds = googleIds.removeItem(0)
                        nextOrder(
                            adWrapper,
                            adUnitId,
                            order,
                            googleIds,
                            facebookIds,
                            expireTime,
                            ncrt
                        )
                        return
                    }
                    // Set on the shared model right before the load, replacing the listener of any
                    // earlier attempt.
                    googleRewardVideoAdModel.setListener(rewardVideoAdListener)
                    googleRewardVideoAdModel.loadAd(adUnitId, googleIds[0], object : AdCallback<Any> {
                        fun onRewardedAdLoaded(ad: RewardedAd) {
                            if (googleRewardVideoAdView == null) {
                                googleRewardVideoAdView = GoogleRewardVideoAdView()
                            }
                            googleRewardVideoAdView?.apply {
                                this.rewardVerify = this@RewardVideoAdView.rewardVerify
                                adListener = rewardVideoAdListener
                                googleAdListener = (object :
                                    com.elbebex.wms.ads.rewardvideoad.GoogleRewardVideoAdView.GoogleAdListener {
                                    override fun onClose() {
                                        // The reload after close happens only when expireTime
                                        // turns caching on.
                                        if (expireTime != null && expireTime.isNotEmpty() && expireTime != "0") {
                                            googleRewardVideoAdModel.loadAd(
                                                adUnitId,
                                                googleIds[0],
                                                googleRewardAdCallback.invoke(
                                                    googleIds[0]
                                                )
                                            )
                                        }
                                    }
                                })
                                showAd(
                                    ad,
                                    adUnitId,
                                    googleIds[0],
                                    activity
                                )
                            }
                        }


                        override fun loadFailed(errorCode: Int?, message: String?) {
                            // The listener sees the failure only when G is the last channel and
                            // this is its last id; otherwise the id is dropped with the order
                            // unchanged. Example: order "GF" with ids [a] failing gives ids [],
                            // and the next call moves on to F.
                            if (order.length == 1 && googleIds.size == 1) {
                                rewardVideoAdListener?.onAdFailedToLoad(errorCode, message)
                            } else {
                                logError(
                                    "Error: RewardVideoAdView Google errorCode=$errorCode,messsage:$message"
                                )

                                nextOrder(
                                    adWrapper,
                                    adUnitId,
                                    order,
                                    googleIds.removeItem(0),
                                    facebookIds,
                                    expireTime,
                                    ncrt
                                )
                            }
                        }

                        override fun loadSuccess(result: Any) {
                           onRewardedAdLoaded(result as RewardedAd)
                        }
                    })
                } else {
                    // No Google ids are left, so the G character is consumed.
                    nextOrder(
                        adWrapper, adUnitId, order.substring(1).trim(),
                        googleIds,
                        facebookIds,
                        expireTime,
                        ncrt
                    )
                    return
                }

            }
            'f', 'F' -> {
                if (facebookIds.isNotEmpty()) {
                    logError("load RewardVideo facebook id:${facebookIds[0]}")
                    // Same cache-first steps as the Google branch, keyed by the first Facebook id.
                    val facebookAdWrapper = memoryCache.getFacebookRewardVideoAd(facebookIds[0])
                    if (facebookAdWrapper != null && !isExpired(
                            expireTime,
                            facebookAdWrapper.time.toString()
                        )
                    ) {
                        reportAdEvent(adUnitId, "cachehit", "f", facebookIds[0])
                        // A new listener object replaces any earlier one on the cached ad, so the
                        // rewarded flag starts false for each display.
                        facebookAdWrapper?.apply {
                            ad.setAdListener(object : RewardedVideoAdListener {
                                // An error during display is reported both to the listener as a
                                // failure and as adshowfail carrying the error code.
                                override fun onError(ad: Ad, error: AdError?) {
                                    rewardVideoAdListener?.onAdFailedToLoad(
                                        error?.errorCode,
                                        error?.errorMessage
                                    )
                                    reportAdEvent(
                                        adUnitId,
                                        "adshowfail",
                                        "f",
                                        facebookIds[0],
                                        error?.errorCode.toString()
                                    )
                                }

                                override fun onAdLoaded(ad: Ad) {
                                    reportAdEvent(adUnitId, "adfill", "f", facebookIds[0])
                                    rewardVideoAdListener?.onAdLoaded()
                                }

                                override fun onAdClicked(ad: Ad) {
                                    rewardVideoAdListener?.onAdClicked()
                                }

                                override fun onLoggingImpression(ad: Ad) {
                                    reportAdEvent(adUnitId, "adinviewshow", "f", facebookIds[0])
                                    rewardVideoAdListener?.onAdOpened()
                                }

                                // Set by completion; if it is still false at close, the listener
                                // gets 100009 instead of a reward.
                                private var rewarded = false

                                override fun onRewardedVideoClosed() {
                                    if (!rewarded) {
                                        rewardVideoAdListener?.onAdFailedToLoad(
                                            100009,
                                            "ad close."
                                        )
                                    }
                                    // The shown ad is destroyed and a replacement is loaded for
                                    // the same id whatever expireTime is.
                                    ad.destroy()
                                    reportAdEvent(adUnitId, "adclose", "f", facebookIds[0])
                                    facebookRewardVideoAdModel.loadAd(
                                        adUnitId,
                                        facebookIds[0],
                                        facebookRewardAdCallback.invoke(
                                            facebookIds[0]
                                        )
                                    )
                                }

                                override fun onRewardedVideoCompleted() {
                                    rewarded = true
                                    logError("onRewardedVideoCompleted")
                                    reportAdEvent(adUnitId, "adplaycomp", "f", facebookIds[0])
                                    val verifyUrl =
                                        SpUtils.getString("incentive_verify_url")
                                    // When a verify URL is stored under incentive_verify_url, the
                                    // reward goes through a server check with the user id and
                                    // token from rewardVerify; without one, the listener is
                                    // rewarded directly with null arguments.
                                    if (verifyUrl != null && verifyUrl.isNotEmpty()) {
                                        val httpManager = HttpManager.instance
                                        httpManager.requestRewardVerify(
                                            verifyUrl, rewardVerify?.userID, rewardVerify?.token, "f",
                                            adUnitId, facebookIds[0], rewardVideoAdListener
                                        )
                                    } else {
                                        rewardVideoAdListener?.giveReward(null, null)
                                    }

                                }
                            })
                        }
                        setRewardVerify(rewardVerify)
                        if (facebookRewardVideoAdView == null) {
                            facebookRewardVideoAdView = FacebookRewardVideoAdView()
                        }
                        // The listener is attached above before showAd, so the callbacks of this
                        // display reach it.
                        facebookRewardVideoAdView?.showAd(
                            facebookAdWrapper.ad,
                            adUnitId,
                            facebookIds[0],
                            activity
                        )
                        return
                    }
                    reportAdEvent(adUnitId, "cacheunhit", "f", facebookIds[0])
                    // Same ncrt "0" rule as the Google branch: on a cache miss the id is skipped
                    // and never loaded live.
                    if (ncrt != null && ncrt.isNotEmpty() && ncrt == "0") {
                        facebookIds = facebookIds.removeItem(0)
                        nextOrder(
                            adWrapper,
                            adUnitId,
                            order,
                            googleIds,
                            facebookIds,
                            expireTime,
                            ncrt
                        )
                        return
                    }
                    // Set on the shared model before loadAd, replacing those of any earlier
                    // attempt.
                    facebookRewardVideoAdModel.setListener(rewardVideoAdListener)
                    facebookRewardVideoAdModel.setRewardVerify(rewardVerify)
                    facebookRewardVideoAdModel.setCloseCallback(object :
                        RewardedVideoAdModel.RewardClosedCallback {
                        override fun onRewardClosed() {
                            // The reload after close happens only when expireTime turns caching
                            // on.
                            if (expireTime != null && expireTime.isNotEmpty() && expireTime != "0") {
                                facebookRewardVideoAdModel.loadAd(
                                    adUnitId,
                                    facebookIds[0],
                                    facebookRewardAdCallback.invoke(
                                        facebookIds[0]
                                    )
                                )
                            }
                        }
                    })
                    facebookRewardVideoAdModel.loadAd(adUnitId, facebookIds[0], object :
                        AdCallback<Any> {
                        fun onRewardedAdLoaded(ad: RewardedVideoAd) {
                            if (facebookRewardVideoAdView == null) {
                                facebookRewardVideoAdView = FacebookRewardVideoAdView()
                            }
                            facebookRewardVideoAdView?.showAd(
                                ad,
                                adUnitId,
                                facebookIds[0],
                                activity
                            )
                        }

                        override fun loadFailed(errorCode: Int?, message: String?) {
                            // Same rule as Google: only the last id of a final F channel reports
                            // failure; otherwise that id is dropped and the walk retries with the
                            // same order.
                            if (order.length == 1 && facebookIds.size == 1) {
                                rewardVideoAdListener?.onAdFailedToLoad(errorCode, message)
                            } else {
                                logError(
                                    "Error: RewardVideoAdView Facebook errorCode=$errorCode,messsage:$message"
                                )
                                nextOrder(
                                    adWrapper,
                                    adUnitId,
                                    order,
                                    googleIds,
                                    facebookIds.removeItem(0),
                                    expireTime,
                                    ncrt
                                )
                            }
                        }

                        override fun loadSuccess(result: Any) {
                            onRewardedAdLoaded(result as RewardedVideoAd)
                        }
                    })
                } else {
                    // No Facebook ids are left, so the F character is consumed.
                    nextOrder(
                        adWrapper, adUnitId, order.substring(1).trim(),
                        googleIds,
                        facebookIds,
                        expireTime,
                        ncrt
                    )
                    return
                }

            }
            else -> {
                // Any other character is skipped without a request, and the rest of the order
                // continues.
                nextOrder(
                    adWrapper, adUnitId, order.substring(1).trim(),
                    googleIds,
                    facebookIds,
                    expireTime,
                    ncrt
                )
            }
        }
    }

}
