/*
 * Loads one banner ad for a single ad space. It first asks a cache model for a config wrapper,
 * then walks that wrapper's source string one character at a time: f picks Facebook, g picks
 * Google and w picks the HTTP "wk" ad. For each network it shows an unexpired ad from MemoryCache
 * at once and starts a follow-up load. On a cache miss it either skips ahead (when ncrt is "0") or
 * loads live and falls through to the next id or source on failure. The listener stored by load
 * and the views set by the attach methods are shared by every later asynchronous step, so attach
 * views before calling load.
 */
package com.elbebex.wms.ads.bannerad

import com.app.proto.device.DeviceProto
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdView
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.bean.FacebookBannerAdWrapper
import com.elbebex.wms.ads.bean.FacebookNativeBannerAdWrapper
import com.elbebex.wms.ads.bean.GoogleBannerAdWrapper
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IBannerAdContract
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.impl.CacheAdModel
import com.elbebex.wms.ads.impl.FacebookBannerAdModel
import com.elbebex.wms.ads.impl.FacebookNativeBannerAdModel
import com.elbebex.wms.ads.impl.GoogleBannerAdModel
import com.elbebex.wms.ads.impl.HttpAdModel
import com.elbebex.wms.ads.listener.DcAdListener
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.util.facebookBannerAdCallback
import com.elbebex.wms.ads.util.facebookNativeBannerAdCallback
import com.elbebex.wms.ads.util.googleBannerAdCallback
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.removeItem
import com.elbebex.wms.ads.util.wkAdCallback

/**
 * Presenter for one ad space. Results go either to the attached per-network views or to the
 * DcAdListener passed to load, depending on which step finishes the attempt.
 */
class BannerAdPresenter : IBannerAdContract.IBannerAdPresenter {
    /**
     * The default of 1 is always replaced by the constructor argument. The value is handed to the
     * Google and Facebook banner models but not to the native banner model.
     */
    private var adSpaceId: Int = 1

    constructor(adSpaceId: Int) {
        this.adSpaceId = adSpaceId
    }

    /**
     * Each view only receives ads of its own network. Every call on these goes through a safe
     * call, so a result for a view that was never attached is dropped without any error.
     */
    private var wkBannerAdView: IBannerAdContract.IWkBannerAdView? = null
    private var googleBannerAdView: IBannerAdContract.IGoogleBannerAdView? = null
    private var facebookBannerAdView: IBannerAdContract.IFacebookBannerAdView? = null
    private var facebookNativeBannerAdView: IBannerAdContract.IFacebookNativeBannerAdView? = null

    /**
     * The models are lazy, so a network that the source string never reaches never has its model
     * built.
     */
    private val googleModel: GoogleBannerAdModel by lazy { GoogleBannerAdModel(adSpaceId) }
    private val facebookModel: FacebookBannerAdModel by lazy { FacebookBannerAdModel(adSpaceId) }
    private val facebookNativeModel: FacebookNativeBannerAdModel by lazy { FacebookNativeBannerAdModel() }
    private val cacheModel: IContract.IAdModel<AdWrapper> by lazy { CacheAdModel() }
    private val wkModel: HttpAdModel by lazy { HttpAdModel() }

    /**
     * In-memory store of ads loaded earlier, looked up by third-party ad id and carrying a load
     * time that is checked against expireTime.
     */
    private val adSdkConfig = MemoryCache.instance

    /**
     * Overwritten on each load and read by callbacks that fire later. A second load started before
     * the first finishes makes the first attempt's failures and model listeners report to the
     * newer listener.
     */
    private var dcAdListener: DcAdListener? = null

    override fun attachFacebookBannerAdView(facebookBannerAdView: IBannerAdContract.IFacebookBannerAdView?) {
        this.facebookBannerAdView = facebookBannerAdView
    }

    override fun attachFacebookNativeBannerAdView(facebookNativeBannerAdView: IBannerAdContract.IFacebookNativeBannerAdView?) {
        this.facebookNativeBannerAdView = facebookNativeBannerAdView
    }

    override fun attachGoogleBannerAdView(googleBannerAdView: IBannerAdContract.IGoogleBannerAdView?) {
        this.googleBannerAdView = googleBannerAdView
    }

    override fun attachWkBannerAdView(wkBannerAdView: IBannerAdContract.IWkBannerAdView?) {
        this.wkBannerAdView = wkBannerAdView
    }

    /**
     * Entry point: validates the unit id, reports a show chance, signals LoadAd, then asks the
     * cache model for the config wrapper that decides the network order.
     */
    override fun load(adUnitId: String?, listener: DcAdListener?) {
        dcAdListener = listener
        // An empty id fails with -1 before any event is reported or LoadAd is called.
        if (adUnitId.isNullOrEmpty()) {
            listener?.onAdFailedToLoad(-1, "BannerAd:ad unit id is null.")
            return
        }
        logError("load Banner wk id:$adUnitId")
        // Reported only after the id is known to be non-empty, once per load call.
        reportAdEvent(adUnitId, "adshowchance")
        listener?.LoadAd()
        cacheModel.loadAd(
            adUnitId,
            null,
            object : AdCallback<AdWrapper> {
                override fun loadSuccess(ad: AdWrapper) {
                    ad.apply {
                        val source: String = this.source ?: ""
                        // Both a non-empty source and a passing isPercentHit(percent) roll are
                        // needed, otherwise the listener gets -3. A wrapper without adSpace has no
                        // wk ad, so requestCacheUnhit fetches one and may reuse this wrapper's id
                        // lists.
                        if (source.isNotEmpty() && (isPercentHit(percent))) {
                            if (this.adSpace == null) {
                                requestCacheUnhit(adUnitId, this)
                            } else {
                                loadByOrder(
                                    this,
                                    adUnitId,
                                    this.source,
                                    this.googleAdArray,
                                    this.facebookAdArray,
                                    this.expireTime,
                                    this.fbAdType,
                                    this.ncrt
                                )
                            }
                        } else {
                            listener?.onAdFailedToLoad(
                                -3,
                                "BannerAd:source is null or the advice is not ad enable."
                            )
                        }
                    }
                }

                override fun loadFailed(integer: Int?, s: String?) {
                    // Only -8 leads to a real-time request, made without a wrapper after reporting
                    // adconfigfail. Every other error code and message is passed through to the
                    // listener unchanged.
                    if (integer == -8) {
                        reportAdEvent(adUnitId, "adconfigfail")
                        requestCacheUnhit(adUnitId, null)
                    } else {
                        logError("Error: BannerAd id $adUnitId errorCode=$integer,messsage:$s")
                        listener?.onAdFailedToLoad(integer, s)
                    }
                }
            }
        )
    }

    /**
     * Tries the networks named by the characters of source, in order. Each f or g character stays
     * at the front until its id list runs out, so one character can cover several ids. Example
     * with ncrt "0", all cache misses, source "fgw", facebookAdIds [a,b], googleAdIds [c]: the
     * calls try a, then b, then an empty list drops f, giving "gw". Then c is tried, an empty list
     * drops g, and w is tried. Calls made inside the anonymous callbacks are ordinary calls made
     * later, not part of the tailrec loop.
     */
    private tailrec fun loadByOrder(
            adWrapper: AdWrapper,
            adUnitId: String,
            source: String?,
            googleAdIds: List<String>?,
            facebookAdIds: List<String>?,
            expireTime: String?,
            fbAdType: String?,
            ncrt: String?
    ) {

        var mSource = source
        var gAdIds = googleAdIds
        var fbAdIds = facebookAdIds
        //当前的source为null，广告加载失败
        if (mSource.isNullOrEmpty()) {
            // Also reached when every character has been consumed by drops, so running out of
            // networks after a w branch ends with -6. An f or g branch whose last id fails with a
            // single-character source instead reports to that network's view.
            dcAdListener?.onAdFailedToLoad(-6, "BannerAd:source is null.")
            return
        }

        // A leading character other than f, g or w is skipped.
        when (mSource[0]) {
            // facebook
            'f', 'F' -> if (fbAdIds.isNullOrEmpty() || fbAdType.isNullOrEmpty()) {
                mSource = mSource.drop(1)
                loadByOrder(adWrapper, adUnitId, mSource, gAdIds, fbAdIds, expireTime, fbAdType, ncrt)
            } else {
                logError("load Banner facebook id:${fbAdIds[0]},fbType=${fbAdType}")
                // fbAdType selects the Facebook format. "0" and "2" run the same banner path
                // through facebookModel, and "1" uses the native banner model.
                when(fbAdType){
                    "0" -> {
                        // facebook Banner广告
                        facebookModel.setListener(dcAdListener)
                        // The model listener is set before any load so that the model's own events
                        // reach the current listener.
                        val facebookAdCache: FacebookBannerAdWrapper? = adSdkConfig.getFacebookBannerAd(fbAdIds[0])
                        // A cache hit needs a stored wrapper whose time isExpired does not reject
                        // against this config's expireTime. The cached ad is shown first, then the
                        // same id is loaded again with the callback built by
                        // facebookBannerAdCallback rather than one that updates the view.
                        if (facebookAdCache != null && !isExpired(expireTime, facebookAdCache.time.toString())) {
                            reportAdEvent(adUnitId, "cachehit", "f", fbAdIds[0])
                            facebookBannerAdView?.receiveFacebookBannerAdSuccess(facebookAdCache.ad)
                            facebookModel.loadAd(adUnitId, fbAdIds[0], facebookBannerAdCallback(fbAdIds[0]))
                        } else {
                            reportAdEvent(adUnitId, "cacheunhit", "f", fbAdIds[0])
                            // With ncrt "0" a miss makes no live request. The first Facebook id is
                            // removed and the same source is retried, so the f character is only
                            // dropped once the list is empty.
                            if (ncrt == "0") {
                                loadByOrder(
                                    adWrapper,
                                    adUnitId,
                                    source,
                                    gAdIds,
                                    fbAdIds.removeItem(0),
                                    expireTime,
                                    fbAdType,
                                    ncrt
                                )
                            } else {
                                // Live load on a miss when ncrt is anything other than "0",
                                // including null.
                                facebookModel.loadAd(
                                        adUnitId,
                                        fbAdIds[0],
                                        object : AdCallback<com.facebook.ads.AdView> {
                                            override fun loadSuccess(ad: com.facebook.ads.AdView) {
                                                facebookBannerAdView?.receiveFacebookBannerAdSuccess(
                                                        ad
                                                )
                                                // After a live success, a second load of the same id
                                                // with the shared callback runs only when expireTime
                                                // is set and not "0".
                                                if (!expireTime.isNullOrEmpty() && expireTime != "0") {
                                                    facebookModel.loadAd(
                                                        adUnitId,
                                                        fbAdIds[0],
                                                        facebookBannerAdCallback(fbAdIds[0])
                                                    )
                                                }
                                            }

                                            override fun loadFailed(integer: Int?, s: String?) {
                                                logError("Error: BannerAd Facebook id ${fbAdIds[0]} Banner errorCode=$integer,messsage:$s")
                                                // The view is told of the failure only when f is the
                                                // sole remaining character and this was the last
                                                // Facebook id. Otherwise the next id is tried, and
                                                // an emptied list lets the next call drop f and
                                                // continue with the rest of the source.
                                                if (source!!.length == 1 && fbAdIds.size == 1) {
                                                    facebookBannerAdView?.receiveFacebookBannerAdFailed(integer, s)
                                                } else {
                                                    loadByOrder(adWrapper, adUnitId, source, gAdIds, fbAdIds.removeItem(0), expireTime, fbAdType, ncrt)
                                                }
                                            }
                                        }
                                )
                            }
                        }
                    }
                    "1" -> {
                        facebookNativeModel.setListener(dcAdListener)
                        // Same hit, miss and fallback steps as the banner path, using the native
                        // model, the native cache entry and the native view.
                        val facebookNativeBannerWrapper: FacebookNativeBannerAdWrapper? = adSdkConfig.getFacebookNativeBannerAd(fbAdIds[0])
                        if (facebookNativeBannerWrapper != null && !isExpired(expireTime, facebookNativeBannerWrapper.time.toString())) {
                            reportAdEvent(adUnitId, "cachehit", "f", fbAdIds[0])
                            facebookNativeBannerAdView?.receiveFacebookNativeBannerAdSuccess(facebookNativeBannerWrapper.ad)
                            facebookNativeModel.loadAd(adUnitId, fbAdIds[0], facebookNativeBannerAdCallback(fbAdIds[0]))
                        } else {
                            reportAdEvent(adUnitId, "cacheunhit", "f", fbAdIds[0])
                            if (ncrt == "0") {
                                loadByOrder(
                                    adWrapper,
                                    adUnitId,
                                    source,
                                    gAdIds,
                                    fbAdIds.removeItem(0),
                                    expireTime,
                                    fbAdType,
                                    ncrt
                                )
                            } else {
                                facebookNativeModel.loadAd(
                                        adUnitId,
                                        fbAdIds[0],
                                        object : AdCallback<NativeBannerAd> {
                                            override fun loadSuccess(ad: NativeBannerAd) {
                                                facebookNativeBannerAdView?.receiveFacebookNativeBannerAdSuccess(ad)
                                                // As for the banner, the follow-up load after a live
                                                // success depends on expireTime being set and not
                                                // "0".
                                                if (!expireTime.isNullOrEmpty() && expireTime != "0") {
                                                    facebookNativeModel.loadAd(
                                                        adUnitId,
                                                        fbAdIds[0],
                                                        facebookNativeBannerAdCallback(
                                                                fbAdIds[0]
                                                        )
                                                    )
                                                }
                                            }

                                            override fun loadFailed(integer: Int?, s: String?) {
                                                logError("Error: BannerAd Facebook native id ${fbAdIds[0]} errorCode=$integer,messsage:$s")
                                                // Failure reaches the native view only on the last
                                                // id of a single-character source. In every other
                                                // case the remaining ids or sources are tried.
                                                if (source!!.length == 1 && fbAdIds.size == 1) {
                                                    facebookNativeBannerAdView?.receiveFacebookNativeBannerAdFailed(
                                                            integer,
                                                            s
                                                    )
                                                } else {
                                                    loadByOrder(
                                                            adWrapper, adUnitId, source, gAdIds,
                                                            fbAdIds.removeItem(0), expireTime, fbAdType, ncrt
                                                    )
                                                }
                                            }
                                        }
                                )
                            }
                        }
                    }
                    "2" -> {
                        // facebook Banner广告
                        facebookModel.setListener(dcAdListener)
                        // Same steps as fbAdType "0": it shares facebookModel, the banner cache
                        // entry and the banner view.
                        val facebookAdCache: FacebookBannerAdWrapper? = adSdkConfig.getFacebookBannerAd(fbAdIds[0])
                        if (facebookAdCache != null && !isExpired(expireTime, facebookAdCache.time.toString())) {
                            reportAdEvent(adUnitId, "cachehit", "f", fbAdIds[0])
                            facebookBannerAdView?.receiveFacebookBannerAdSuccess(facebookAdCache.ad)
                            facebookModel.loadAd(adUnitId, fbAdIds[0], facebookBannerAdCallback(fbAdIds[0]))
                        } else {
                            reportAdEvent(adUnitId, "cacheunhit", "f", fbAdIds[0])
                            if (ncrt == "0") {
                                loadByOrder(
                                    adWrapper,
                                    adUnitId,
                                    source,
                                    gAdIds,
                                    fbAdIds.removeItem(0),
                                    expireTime,
                                    fbAdType,
                                    ncrt
                                )
                            } else {
                                facebookModel.loadAd(
                                        adUnitId,
                                        fbAdIds[0],
                                        object : AdCallback<com.facebook.ads.AdView> {
                                            override fun loadSuccess(ad: com.facebook.ads.AdView) {
                                                facebookBannerAdView?.receiveFacebookBannerAdSuccess(ad)
                                                if (!expireTime.isNullOrEmpty() && expireTime != "0") {
                                                    facebookModel.loadAd(
                                                        adUnitId,
                                                        fbAdIds[0],
                                                        facebookBannerAdCallback(fbAdIds[0])
                                                    )
                                                }
                                            }

                                            override fun loadFailed(integer: Int?, s: String?) {
                                                logError("Error: BannerAd Facebook id ${fbAdIds[0]} Banner errorCode=$integer,messsage:$s")
                                                // Same end-of-order rule as the other Facebook
                                                // paths: a single remaining f and a single id left
                                                // report to the banner view, otherwise the order
                                                // continues.
                                                if (source!!.length == 1 && fbAdIds.size == 1) {
                                                    facebookBannerAdView?.receiveFacebookBannerAdFailed(
                                                            integer,
                                                            s
                                                    )
                                                } else {
                                                    loadByOrder(
                                                            adWrapper, adUnitId, source, gAdIds,
                                                            fbAdIds.removeItem(0), expireTime, fbAdType, ncrt
                                                    )
                                                }
                                            }
                                        }
                                )
                            }
                        }
                    }
                }

            }

            // google
            'G', 'g' -> if (gAdIds.isNullOrEmpty()) {
                // A Google entry only needs ids. An empty list drops the g character.
                mSource = mSource.drop(1)
                loadByOrder(
                    adWrapper,
                    adUnitId,
                    mSource,
                    gAdIds,
                    fbAdIds,
                    expireTime,
                    fbAdType,
                    ncrt
                )
            } else {
                // Google banner广告
                logError("load Banner google id:${gAdIds[0]}")
                googleModel.setListener(dcAdListener)
                // Cache lookup keyed by the first Google id. A hit shows the cached ad and then
                // reloads that id with the callback from googleBannerAdCallback.
                val googleAdCache: GoogleBannerAdWrapper? = adSdkConfig.getGoogleBannerAd(gAdIds[0])
                if (googleAdCache != null && !isExpired(expireTime, googleAdCache.time.toString())) {
                    reportAdEvent(adUnitId, "cachehit", "g", gAdIds[0])
                    googleBannerAdView?.receiveGoogleBannerAdSuccess(googleAdCache.ad)
                    googleModel.loadAd(adUnitId, gAdIds[0], googleBannerAdCallback(gAdIds[0]))
                } else {
                    reportAdEvent(adUnitId, "cacheunhit", "g", gAdIds[0])
                    // With ncrt "0", a miss removes the first Google id without a live request and
                    // retries with the same source.
                    if (ncrt == "0") {
                        loadByOrder(
                            adWrapper,
                            adUnitId,
                            source,
                            gAdIds.removeItem(0),
                            fbAdIds,
                            expireTime,
                            fbAdType,
                            ncrt
                        )
                    } else {
                        googleModel.loadAd(
                                adUnitId,
                                gAdIds[0],
                                object : AdCallback<AdView> {
                                    override fun loadSuccess(ad: AdView) {
                                        googleBannerAdView?.receiveGoogleBannerAdSuccess(ad)
                                        // A second load of the same id follows a live success only
                                        // when expireTime is set and not "0".
                                        if (!expireTime.isNullOrEmpty() && expireTime != "0") {
                                            googleModel.loadAd(
                                                    adUnitId,
                                                    gAdIds[0],
                                                    googleBannerAdCallback(gAdIds[0])
                                            )
                                        }
                                    }

                                    override fun loadFailed(integer: Int?, s: String?) {
                                        logError("Error: BannerAd Google id ${gAdIds[0]} errorCode=$integer,messsage:$s")
                                        // The Google view gets the failure only when g is the sole
                                        // remaining character and its last id failed. Otherwise
                                        // the first id is removed and the order continues.
                                        if (source!!.length == 1 && gAdIds.size == 1) {
                                            googleBannerAdView?.receiveGoogleBannerAdFailed(integer, s)
                                        } else {
                                            loadByOrder(adWrapper, adUnitId, source, gAdIds.removeItem(0), fbAdIds, expireTime, fbAdType, ncrt)
                                        }
                                    }
                                }
                        )
                    }
                }
            }

            'W', 'w' -> {
                // wk banner广告
                if (adWrapper.adSpace != null && !isExpired(adWrapper.expireTime, adWrapper.storeTime)) {
                    // The w entry uses the wrapper's own adSpace and checks expiry with the
                    // wrapper's expireTime and storeTime, not the expireTime parameter. An adSpace
                    // without info counts as empty and drops the character.
                    if (adWrapper.adSpace.hasInfo()) {
                        reportAdEvent(adUnitId, "cachehit", "w")
                        wkBannerAdView?.receiveWkBannerAdSuccess(adWrapper.adSpace)
                        // setSpaceId changes the shared wkModel, so it is set right before each
                        // loadAd to label that request.
                        wkModel.setSpaceId("reqadinviewshow")
                        wkModel.loadAd(adUnitId, null, wkAdCallback(adUnitId))
                    } else {
                        mSource = mSource.drop(1)
                        loadByOrder(
                            adWrapper,
                            adUnitId,
                            mSource,
                            gAdIds,
                            fbAdIds,
                            expireTime,
                            fbAdType,
                            ncrt
                        )
                    }
                } else {
                    // A missing or expired adSpace is skipped when ncrt is "0". Otherwise a live
                    // request labelled reqcacheexpire is made.
                    if (ncrt == "0") {
                        mSource = mSource.drop(1)
                        loadByOrder(
                            adWrapper,
                            adUnitId,
                            mSource,
                            gAdIds,
                            fbAdIds,
                            expireTime,
                            fbAdType,
                            ncrt
                        )
                    } else {
                        wkModel.setSpaceId("reqcacheexpire")
                        wkModel.loadAd(
                                adUnitId,
                                null,
                                object : AdCallback<List<DeviceProto.Item>> {
                                    override fun loadSuccess(ads: List<DeviceProto.Item>) {
                                        // Only the first returned item is used. Without info it
                                        // counts as a failure and the order moves past w.
                                        if (ads[0].hasInfo()) {
                                            wkBannerAdView?.receiveWkBannerAdSuccess(ads[0])
                                            // The follow-up reqadinviewshow request runs only when
                                            // expireTime is set and not "0", as on the other
                                            // networks.
                                            if (!expireTime.isNullOrEmpty() && expireTime != "0") {
                                                wkModel.setSpaceId("reqadinviewshow")
                                                wkModel.loadAd(
                                                    adUnitId,
                                                    null,
                                                    wkAdCallback(adUnitId)
                                                )
                                            }
                                        } else {
                                            loadByOrder(
                                                adWrapper, adUnitId,
                                                source?.drop(1), googleAdIds, facebookAdIds, expireTime, fbAdType, ncrt
                                            )
                                        }
                                    }

                                    // Unlike the f and g paths, a wk failure never reports to a
                                    // view. The order always continues, ending in -6 once no
                                    // characters remain.
                                    override fun loadFailed(integer: Int?, s: String?) {
                                        logError("Error: BannerAd wk id $adUnitId  errorCode=$integer,messsage:$s")
                                        loadByOrder(
                                            adWrapper, adUnitId,
                                            source?.drop(1), googleAdIds, facebookAdIds, expireTime, fbAdType, ncrt
                                        )
                                    }
                                }
                        )
                    }
                }
            }
            else -> {
                // Unknown characters are removed one at a time, so an order made only of such
                // characters ends with -6.
                mSource = mSource.drop(1)
                loadByOrder(adWrapper, adUnitId, mSource, gAdIds, fbAdIds, expireTime, fbAdType, ncrt)
            }
        }
    }

    /**
     * Fetches a real-time order and id list from the HTTP model. It is used when the cached config
     * has no adSpace (with that wrapper) or when the cache model returns -8 (with no wrapper).
     */
    private fun requestCacheUnhit(adUnitId: String?, adWrapper: AdWrapper?) {
        if (adUnitId.isNullOrEmpty()) {
            // Reached only for a null or empty id. From load this cannot happen, since load
            // already rejects such ids.
            dcAdListener?.onAdFailedToLoad(-1, "BannerAd:reqCacheUnhit ad unitId is null.")
            return
        }
        wkModel.setSpaceId("reqcacheunhit")
        wkModel.loadAd(
            adUnitId,
            null,
            object : AdCallback<List<DeviceProto.Item>> {
                override fun loadSuccess(ads: List<DeviceProto.Item>) {
                    // The first item's path is the network order, and its tagsList holds the
                    // third-party ids matched to that order by position.
                    val order = ads[0].path
                    val thirdAdIds = ads[0].tagsList
                    // If either is empty, an existing wrapper falls back to its stored order and
                    // ids. Without a wrapper the listener gets -4.
                    if (order.isEmpty() || thirdAdIds.isEmpty()) {
                        logError("reqCacheUnhit Banner source or thirdaidiList is null")
                        if (adWrapper != null) {
                            loadByOrder(adWrapper, adUnitId, adWrapper.source, adWrapper.googleAdArray, adWrapper.facebookAdArray, adWrapper.expireTime, adWrapper.fbAdType, adWrapper.ncrt)
                        } else {
                            dcAdListener?.onAdFailedToLoad(-4, "BannerAd:realTimeLoad order or thirdAdIds is null.")
                        }
                    } else {
                        val googleAdIds = mutableListOf<String>()
                        val facebookAdIds = mutableListOf<String>()
                        // Pairs order[n] with thirdAdIds[n] up to the shorter length. Characters
                        // other than f and g still use up their index. Example: order "gwf" with
                        // ids [g1,w1,f1] gives Google [g1] and Facebook [f1], and w1 is not kept.
                        for (n in 0 until Math.min(order.length, thirdAdIds.size)) {
                            when (order[n]) {
                                'f', 'F' -> facebookAdIds.add(thirdAdIds[n])
                                'g', 'G' -> googleAdIds.add(thirdAdIds[n])
                            }
                        }
                        // New lists replace the wrapper's stored ones only when non-empty, so an
                        // order with no g keeps the old Google ids. The wrapper's expireTime,
                        // fbAdType and ncrt still govern the run.
                        if (adWrapper != null) {
                            if (googleAdIds.isNotEmpty()) adWrapper.googleAdArray =
                                googleAdIds
                            if (facebookAdIds.isNotEmpty()) adWrapper.facebookAdArray =
                                facebookAdIds
                            loadByOrder(
                                adWrapper,
                                adUnitId,
                                order,
                                adWrapper.googleAdArray,
                                adWrapper.facebookAdArray,
                                adWrapper.expireTime,
                                adWrapper.fbAdType,
                                adWrapper.ncrt
                            )
                        } else {
                            // A wrapper is built from the first item so the w step has an adSpace
                            // to read.
                            val adWp = AdWrapper(
                                adUnitId, order, null, null,
                                googleAdIds, facebookAdIds, ads[0], ads[0].subtitle, ads[0].title,
                                null, null
                            )
                            // With ncrt null, every cache miss goes to a live load. With
                            // expireTime null, no follow-up load runs after a live success. The
                            // item's title is passed as fbAdType, so Facebook entries are only
                            // tried when it is non-empty.
                            loadByOrder(adWp, adUnitId, order, googleAdIds, facebookAdIds, null, ads[0].title, null)
                        }
                    }
                }

                // A failed real-time request ends the attempt, passing the model's code and
                // message to the listener without trying any stored config.
                override fun loadFailed(integer: Int?, s: String?) {
                    logError("Error: reqCacheUnhit BannerAd wk id $adUnitId errorCode=$integer,messsage:$s")
                    dcAdListener?.onAdFailedToLoad(integer, s)
                }
            }
        )
    }

}
