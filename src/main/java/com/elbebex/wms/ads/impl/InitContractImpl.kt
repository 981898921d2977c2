/*
 * Preloads ad placements into a shared memory cache, driven by an ad configuration that is fetched
 * from a server and parsed as a protobuf `AdSourceConfig`. `initConfig` throttles fetches using
 * timestamps kept in `SpUtils`, builds the request URL and enqueues it. `ConfigCallback` validates
 * and parses the reply, stores the interval and verify URL, persists each item with
 * `insertAdConfig`, and posts `updateAdData` for it to the main thread. `updateAdData` may start
 * an `HttpAdModel` load, then passes every Google and Facebook id to an `update*` helper chosen by
 * the item's type string. The four `cache*Ad` entry points take an `AdWrapper` from `CacheAdModel`
 * and, through the `handle*` methods, load every id whose `memoryCache` entry is missing or
 * expired.
 */
package com.elbebex.wms.ads.impl

import android.content.Context
import com.ads.api.config.proto.AdSourceConfig
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.constant.AdOptions
import com.elbebex.wms.ads.database.insertAdConfig
import com.elbebex.wms.ads.database.isCacheExpired
import com.elbebex.wms.ads.http.HttpManager
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.iinterface.IInitContract
import com.elbebex.wms.ads.util.DeviceInfoUtil
import com.elbebex.wms.ads.util.facebookBannerAdCallback
import com.elbebex.wms.ads.util.facebookInterstitialAdCallback
import com.elbebex.wms.ads.util.facebookNativeAdCallback
import com.elbebex.wms.ads.util.facebookNativeBannerAdCallback
import com.elbebex.wms.ads.util.facebookNativeInterstitialAdCallback
import com.elbebex.wms.ads.util.facebookRewardAdCallback
import com.elbebex.wms.ads.util.facebookSplashAdCallback
import com.elbebex.wms.ads.util.googleBannerAdCallback
import com.elbebex.wms.ads.util.googleInterstitialAdCallback
import com.elbebex.wms.ads.util.googleNativeAdCallback
import com.elbebex.wms.ads.util.googleNativeInterstitialAdCallback
import com.elbebex.wms.ads.util.googleRewardAdCallback
import com.elbebex.wms.ads.util.googleSplashAdCallback
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.isPreLoadNetwork
import com.elbebex.wms.ads.util.logDebug
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.logErrorWithTag
import com.elbebex.wms.ads.util.postToMainThread
import com.elbebex.wms.ads.util.runSafely
import com.elbebex.wms.ads.util.SpUtils
import com.elbebex.wms.ads.util.wkAdCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

object InitContractImpl : IInitContract {
    /**
     * Name of the SharedPreferences file that holds only the `is_init` flag; `updateAdData` reads
     * and writes it, separately from the `SpUtils` keys used elsewhere.
     */
    private const val SP_INIT = "sp_init"

    /**
     * Shared cache that every `handle*` and `update*` path queries per placement id to decide
     * whether a new load is needed.
     */
    private val memoryCache = MemoryCache.instance
    /**
     * Created lazily on first use; used only by the four `cache*Ad` methods to fetch the
     * `AdWrapper` stored for an ad unit.
     */
    private val cacheModel: IContract.IAdModel<AdWrapper> by lazy { CacheAdModel() }
    /**
     * One instance shared by all `updateAdData` calls, so the tag from `setSpaceId` stays on the
     * object and applies to whichever `loadAd` comes after it.
     */
    private val wkAdModel by lazy { HttpAdModel() }

    /**
     * A value of -1 means not yet read. `initConfig` loads it from `req_interval` once and never
     * reloads it, so an interval that `ConfigCallback` saves later only takes effect after the
     * process restarts.
     */
    var defaultRequestInterval = -1L

    /**
     * A null `adUnitId` is only logged and nothing loads. Otherwise the stored wrapper is fetched,
     * a failure is only logged, and a success goes to `handleAd` for the banner loads.
     */
    override fun cacheBannerAd(adUnitId: String?) {
        logErrorWithTag("adUnitId=$adUnitId", "cacheBannerAd")
        adUnitId?.let {
            // The second argument is null because this path looks up by ad unit only, with no
            // placement id.
            cacheModel.loadAd(it, null, object : AdCallback<AdWrapper> {
                override fun loadFailed(errorCode: Int?, message: String?) {
                    logErrorWithTag(
                        "cacheBannerAd:BannerAd loadFailed errorCode=$errorCode,message:$message",
                        "cacheBannerAd"
                    )
                }

                override fun loadSuccess(ad: AdWrapper) {
                    handleAd(ad, "cacheBannerAd", adUnitId)
                }
            })
        }
    }

    /**
     * Same flow as `cacheBannerAd`, but the wrapper goes to `handleInterstitial`, which acts only
     * on type strings "4" and "7".
     */
    override fun cacheInterstitialAd(adUnitId: String?) {
        logErrorWithTag("adUnitId=$adUnitId", "cacheInterstitialAd")
        adUnitId?.let {
            cacheModel.loadAd(it, null, object : AdCallback<AdWrapper> {
                override fun loadFailed(errorCode: Int?, message: String?) {
                    logErrorWithTag(
                        "cacheInterstitialAd:InterstitialAd loadFailed errorCode=$errorCode,message:$message",
                        "cacheInterstitialAd"
                    )
                }

                override fun loadSuccess(ad: AdWrapper) {
                    handleInterstitial(ad, "cacheInterstitialAd", adUnitId)
                }
            })
        }
    }

    /**
     * `options` is only captured by the callback and passed on to `handleNative`; there it reaches
     * the Google native models only.
     */
    override fun cacheNativeAd(adUnitId: String?, options: AdOptions?) {
        logErrorWithTag("adUnitId=$adUnitId", "cacheNativeAd")
        adUnitId?.let {
            cacheModel.loadAd(it, null, object : AdCallback<AdWrapper> {
                override fun loadFailed(errorCode: Int?, message: String?) {
                    logErrorWithTag(
                        "cacheNativeAd:NativeAd loadFailed errorCode=$errorCode,message:$message",
                        "cacheNativeAd"
                    )
                }

                override fun loadSuccess(ad: AdWrapper) {
                    handleNative(ad, "cacheNativeAd", options, adUnitId)
                }
            })
        }
    }

    /**
     * Same flow as the other `cache*` methods; the wrapper goes to `handleReward`, which loads
     * reward placements with no type check.
     */
    override fun cacheRewardVieoAd(adUnitId: String?) {
        logErrorWithTag("adUnitId=$adUnitId", "cacheRewardVieoAd")
        adUnitId?.let {
            cacheModel.loadAd(it, null, object : AdCallback<AdWrapper> {
                override fun loadFailed(errorCode: Int?, message: String?) {
                    logErrorWithTag(
                        "cacheRewardVieoAd:RewardVideoAdView loadFailed errorCode=$errorCode,message:$message",
                        "cacheRewardVieoAd"
                    )
                }

                override fun loadSuccess(ad: AdWrapper) {
                    handleReward(ad, "cacheRewardVieoAd", adUnitId)
                }
            })
        }
    }

    /**
     * Loads banner-style placements from a wrapper. The gate runs on the calling thread and the
     * loads run inside a main-thread post. `googleAdType` "0", "1" and "2" map to
     * `GoogleBannerAdModel` arguments 1, 3 and 2. For example, type "1" with ids [a, b], where a
     * is absent and b is cached and not expired, loads only a with `GoogleBannerAdModel(3)`. Any
     * other type string skips the Google side.
     */
    private fun handleAd(ad: AdWrapper, tag: String, adUnitId: String?) {
        // Stops when the wrapper has no source or `isPercentHit` rejects `ad.percent`, so the
        // wrapper's ids are never examined.
        if (ad.source.isNullOrEmpty() || !isPercentHit(ad.percent)) {
            logErrorWithTag("source is null or ad no eable.", tag)
            return
        }
        logErrorWithTag("gIds=${ad.googleAdArray},fIds=${ad.facebookAdArray}", tag)
        // Every model is created and `loadAd` is called inside this posted block; nothing is
        // loaded before the block runs.
        postToMainThread {
            when (ad.googleAdType) {
                "0" -> {
                    ad.googleAdArray?.forEach {
                        // The rule used by every branch in this file: load when the cache has no
                        // entry for the id.
                        if (memoryCache.getGoogleBannerAd(it) == null) {
                            GoogleBannerAdModel(1).loadAd(
                                adUnitId,
                                it,
                                googleBannerAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getGoogleBannerAd(it)?.time.toString())) {
                            GoogleBannerAdModel(1).loadAd(
                                adUnitId,
                                it,
                                googleBannerAdCallback(it)
                            )
                        }
                    }
                }
                "1" -> {
                    ad.googleAdArray?.forEach {
                        if (memoryCache.getGoogleBannerAd(it) == null) {
                            GoogleBannerAdModel(3).loadAd(
                                adUnitId,
                                it,
                                googleBannerAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getGoogleBannerAd(it)?.time.toString())) {
                            GoogleBannerAdModel(3).loadAd(
                                adUnitId,
                                it,
                                googleBannerAdCallback(it)
                            )
                        }
                    }
                }
                "2" -> {
                    ad.googleAdArray?.forEach {
                        if (memoryCache.getGoogleBannerAd(it) == null) {
                            GoogleBannerAdModel(
                                2
                            ).loadAd(adUnitId, it, googleBannerAdCallback(it))
                        } else if (isExpired(ad.expireTime, memoryCache.getGoogleBannerAd(it)?.time.toString())) {
                            GoogleBannerAdModel(
                                2
                            ).loadAd(adUnitId, it, googleBannerAdCallback(it))
                        }
                    }
                }
            }

            // Checked separately from the Google switch, so one call can start loads from both
            // sources.
            when (ad.fbAdType) {
                "0" -> {
                    ad.facebookAdArray?.forEach {
                        if (memoryCache.getFacebookBannerAd(it) == null) {
                            FacebookBannerAdModel(1).loadAd(
                                adUnitId,
                                it,
                                facebookBannerAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getFacebookBannerAd(it)?.time.toString())) {
                            FacebookBannerAdModel(1).loadAd(
                                adUnitId,
                                it,
                                facebookBannerAdCallback(it)
                            )
                        }
                    }
                }
                "1" -> {
                    ad.facebookAdArray?.forEach {
                        // Type "1" checks the native-banner cache and uses the native-banner
                        // model, unlike "0" and "2", which share the banner cache with arguments 1
                        // and 2.
                        if (memoryCache.getFacebookNativeBannerAd(it) == null) {
                            FacebookNativeBannerAdModel()
                                .loadAd(
                                    adUnitId,
                                    it,
                                    facebookNativeBannerAdCallback(it)
                                )
                        } else if (isExpired(ad.expireTime, memoryCache.getFacebookNativeBannerAd(it)?.time.toString())) {
                            FacebookNativeBannerAdModel()
                                .loadAd(
                                    adUnitId,
                                    it,
                                    facebookNativeBannerAdCallback(it)
                                )
                        }
                    }
                }

                "2" -> {
                    ad.facebookAdArray?.forEach {
                        if (memoryCache.getFacebookBannerAd(it) == null) {
                            FacebookBannerAdModel(2).loadAd(
                                adUnitId,
                                it,
                                facebookBannerAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getFacebookBannerAd(it)?.time.toString())) {
                            FacebookBannerAdModel(2).loadAd(
                                adUnitId,
                                it,
                                facebookBannerAdCallback(it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same gate and main-thread post as `handleAd`. Type "4" loads regular interstitial models.
     * Type "7" loads `GoogleNativeSimpleAdModel` or `FacebookNativeAdModelLite` against the
     * native-interstitial caches. Any other type loads nothing for that source.
     */
    private fun handleInterstitial(ad: AdWrapper, tag: String, adUnitId: String?) {
        if (ad.source.isNullOrEmpty() || !isPercentHit(ad.percent)) {
            logErrorWithTag("source is null or ad no eable.", tag)
            return
        }
        logErrorWithTag("gIds=${ad.googleAdArray},fIds=${ad.facebookAdArray}", tag)
        postToMainThread {
            when (ad.googleAdType) {
                "4" -> {
                    ad.googleAdArray?.forEach {
                        if (memoryCache.getGoogleInterstitialAd(it) == null) {
                            GoogleInterstitialAdModel().loadAd(
                                adUnitId,
                                it,
                                googleInterstitialAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getGoogleInterstitialAd(it)?.time.toString())) {
                            GoogleInterstitialAdModel().loadAd(
                                adUnitId,
                                it,
                                googleInterstitialAdCallback(it)
                            )
                        }
                    }
                }

                "7" -> {
                    ad.googleAdArray?.forEach {
                        // Type "7" checks the native-interstitial cache, not the interstitial
                        // cache, so the two kinds are tracked apart.
                        if (memoryCache.getGoogleNativeInterstitialAd(it) == null) {
                            GoogleNativeSimpleAdModel().loadAd(
                                adUnitId,
                                it,
                                googleNativeInterstitialAdCallback(it)
                            )
                        } else if (isExpired(
                                ad.expireTime,
                                memoryCache.getGoogleNativeInterstitialAd(it)?.time.toString()
                            )
                        ) {
                            GoogleNativeSimpleAdModel().loadAd(
                                adUnitId,
                                it,
                                googleNativeInterstitialAdCallback(it)
                            )
                        }
                    }
                }
            }

            when (ad.fbAdType) {
                "4" -> {
                    ad.facebookAdArray?.forEach {
                        if (memoryCache.getFacebookInterstitialAd(it) == null) {
                            FacebookInterstitialAdModel().loadAd(
                                adUnitId,
                                it,
                                facebookInterstitialAdCallback(it)
                            )
                        } else if (isExpired(ad.expireTime, memoryCache.getFacebookInterstitialAd(it)?.time.toString())) {
                            FacebookInterstitialAdModel().loadAd(
                                adUnitId,
                                it,
                                facebookInterstitialAdCallback(it)
                            )
                        }
                    }
                }
                "7" -> {
                    ad.facebookAdArray?.forEach {
                        if (memoryCache.getFacebookNativeInterstitialAd(it) == null) {
                            FacebookNativeAdModelLite().loadAd(
                                adUnitId,
                                it,
                                facebookNativeInterstitialAdCallback(it)
                            )
                        } else if (isExpired(
                                ad.expireTime,
                                memoryCache.getFacebookNativeInterstitialAd(it)?.time.toString()
                            )
                        ) {
                            FacebookNativeAdModelLite().loadAd(
                                adUnitId,
                                it,
                                facebookNativeInterstitialAdCallback(it)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike banners and interstitials there is no type switch: every Google and Facebook id in
     * the wrapper is checked against the native caches.
     */
    private fun handleNative(ad: AdWrapper, tag: String, options: AdOptions?, adUnitId: String?) {
        if (ad.source.isNullOrEmpty() || !isPercentHit(ad.percent)) {
            logErrorWithTag("source is null or ad no eable.", tag)
            return
        }
        logErrorWithTag("gIds=${ad.googleAdArray},fIds=${ad.facebookAdArray}", tag)
        postToMainThread {
            ad.googleAdArray?.forEach {
                // A new model is built for each id and given `options`, even when the cache check
                // leads to no load. Only the Google models receive `options`.
                val googleNativeAdModel = GoogleNativeAdModel()
                googleNativeAdModel.adOptions = options
                if (memoryCache.getGoogleNativeAd(it) == null) {
                    googleNativeAdModel.loadAd(
                        adUnitId,
                        it,
                        googleNativeAdCallback(it)
                    )
                } else if (isExpired(ad.expireTime, memoryCache.getGoogleNativeAd(it)?.time.toString())) {
                    googleNativeAdModel.loadAd(
                        adUnitId,
                        it,
                        googleNativeAdCallback(it)
                    )
                }
            }

            // The Facebook native models get no `AdOptions`.
            ad.facebookAdArray?.forEach {
                if (memoryCache.getFacebookNativeAd(it) == null) {
                    FacebookNativeAdModel().loadAd(
                        adUnitId,
                        it,
                        facebookNativeAdCallback(it)
                    )
                } else if (isExpired(ad.expireTime, memoryCache.getFacebookNativeAd(it)?.time.toString())) {
                    FacebookNativeAdModel().loadAd(
                        adUnitId,
                        it,
                        facebookNativeAdCallback(it)
                    )
                }
            }
        }
    }

    /**
     * Every id on both sources goes through the absent-or-expired check against the reward caches,
     * with no type check.
     */
    private fun handleReward(ad: AdWrapper, tag: String, adUnitId: String?) {
        if (ad.source.isNullOrEmpty() || !isPercentHit(ad.percent)) {
            logErrorWithTag("source is null or percent no eable.", tag)
            return
        }
        logErrorWithTag("gIds=${ad.googleAdArray},fIds=${ad.facebookAdArray}", tag)
        postToMainThread {
            ad.googleAdArray?.forEach {
                if (memoryCache.getGoogleRewardAd(it) == null) {
                    GoogleRewardVideoAdModel().loadAd(
                        adUnitId,
                        it,
                        googleRewardAdCallback(it)
                    )
                } else if (isExpired(ad.expireTime, memoryCache.getGoogleRewardAd(it)?.time.toString())) {
                    GoogleRewardVideoAdModel().loadAd(
                        adUnitId,
                        it,
                        googleRewardAdCallback(it)
                    )
                }
            }

            ad.facebookAdArray?.forEach {
                if (memoryCache.getFacebookRewardVideoAd(it) == null) {
                    RewardedVideoAdModel().loadAd(
                        adUnitId,
                        it,
                        facebookRewardAdCallback(it)
                    )
                } else if (isExpired(ad.expireTime, memoryCache.getFacebookRewardVideoAd(it)?.time.toString())) {
                    RewardedVideoAdModel().loadAd(
                        adUnitId,
                        it,
                        facebookRewardAdCallback(it)
                    )
                }
            }
        }
    }


    /**
     * Starts a config fetch unless the last successful one is too recent. With no context it
     * returns silently. Example: with interval 60000 and the last request at T, a call at T+30000
     * gives 30000 <= 60000 and returns. A call at T+60001 proceeds. Elapsed time exactly equal to
     * the interval is still blocked.
     */
    override fun initConfig() {
        val content = AdSdk.instance.context ?: return
        if (defaultRequestInterval == -1L) {
            // 60 * 1000 = 60000 ms is the fallback when the server has never sent an interval.
            defaultRequestInterval = SpUtils.getLong("req_interval", 60 * 1000L)
        }
        // Defaults to 0, so the first run always passes the check. The key is written only after a
        // good response, so a failed fetch does not start a new wait and the next call tries
        // again.
        val lastRequestTime = SpUtils.getLong("last_request_time", 0L)
        //两次的时间区间小于服务器返回的时间间隔
        if (System.currentTimeMillis() - lastRequestTime <= defaultRequestInterval) {
            logError("requestInterval is $defaultRequestInterval , this interval is ${System.currentTimeMillis() - lastRequestTime}")
            return
        }

        // The base address can be replaced with a JVM system property. The test flag picks which
        // property and fallback apply. The three `%s` slots are filled by the `String.format`
        // below.
        var requestUrl = if (AdSdk.instance.isTest) {
            System.getProperty("ad.config.testUrl", "https://ab-dev.adconf.example/adx-conf/adconf") + "?bundleid=%s&avn=%s&svn=%s"
        } else {
            System.getProperty("ad.config.url", "https://conf.adconf.example/adconf") + "?bundleid=%s&avn=%s&svn=%s"
        }

        // Fills the slots in order with package name, version code and the version from assets.
        requestUrl = String.format(
            requestUrl,
            content.packageName,
            DeviceInfoUtil.getVersionCode(content).toString(),
            DeviceInfoUtil.getVersionFromAssets(content)
        )
        // The device id parameter is added only when the lookup returns a non-empty string.
        val ifa = DeviceInfoUtil.getDeviceId2(content)
        if (ifa.isNotEmpty()) {
            requestUrl += "&ifa=${ifa}"
        }
        logDebug("ConfigsUrl:$requestUrl")

        // Asynchronous; the result reaches `ConfigCallback` on OkHttp's callback thread, not the
        // main thread.
        HttpManager.instance.enqueue(requestUrl, ConfigCallback())
    }

    /**
     * Checks the response step by step. Each failed step calls `onFailure` and returns early, so
     * nothing is written to `SpUtils` on any failure path.
     */
    private class ConfigCallback : Callback {
        /**
         * Only logs. It has no retry and changes no state, so the next `initConfig` call is the
         * only retry.
         */
        override fun onFailure(call: Call?, e: IOException?) {
            logError("init config failed, errorCode = 100001, message = ${e?.message}")
        }

        override fun onResponse(call: Call?, response: Response?) {
            // The callback parameters are nullable, so a missing response is turned into a failure
            // here.
            if (response == null) {
                onFailure(call, IOException("config Response is null"))
                return
            }
            val responseBody = response.body() ?: kotlin.run {
                onFailure(call, IOException("config ResponseBody is null"))
                return
            }
            // The body is closed before reporting a non-success status, because this early return
            // skips the close at the end.
            if (!response.isSuccessful) {
                responseBody.close()
                onFailure(call, IOException("config response code is ${response.code()}"))
                return
            }
            // Reads the whole body into memory; an empty array is treated like a missing body.
            val bytes = responseBody.bytes()
            if (bytes.isEmpty()) {
                onFailure(call, IOException("config responseBody.bytes() is null"))
                return
            }
            // Any parse exception is wrapped as the cause of an `IOException` and reported.
            val configs = try { AdSourceConfig.parseFrom(bytes) } catch (e: Exception) { onFailure(call, IOException(e.message, e)); return }
            val dataList = configs.configsList
            // An empty config list counts as a failure, so `last_request_time` keeps its old
            // value.
            if (dataList.isNullOrEmpty()) {
                onFailure(call, IOException("config data configs is null"))
                return
            }
            // From here the response is accepted. The timestamp written next starts the throttle
            // window before any optional field is handled.
            logDebug(dataList.toString())
            //最后一次更新广告的时间
            SpUtils.putValue("last_request_time", System.currentTimeMillis())
            // `reqInterval` arrives as a string of seconds and is stored in milliseconds. For
            // example, "300" is stored as 300000. An empty string keeps the previously stored
            // interval.
            configs.reqInterval?.run {
                if (this.isNotEmpty()) {
                    runSafely {
                        SpUtils.putValue("req_interval", this.toLong() * 1000L)
                        logError("the server reqInterval is ${this.toLong() * 1000L}")
                    }
                }
            }

            // Stored only when non-empty; otherwise the earlier value under `incentive_verify_url`
            // stays.
            configs.incentiveVerifyUrl?.run {
                if (this.isNotEmpty()) {
                    runSafely {
                        SpUtils.putValue("incentive_verify_url", this)
                    }
                }
            }

            // Items without an `adspaceid` are skipped. Each remaining item is persisted first and
            // then has its own `updateAdData` posted, so the updates run after this callback, on
            // the main thread.
            runSafely {
                dataList.forEach {
                    if (it.adspaceid.isNullOrEmpty()) {
                        return@forEach
                    }
                    it.insertAdConfig()
                    postToMainThread { updateAdData(it) }
                }
            }

            // Closes the body only on the success path; each failure branch above either closes it
            // itself or returns without this step.
            responseBody.close()
        }
    }

    /**
     * Continues only when `isExpired` is true for the item's `expireTime` and `isPreLoadNetwork`
     * accepts `pre`. After that, an `HttpAdModel` load may start, and then the Google and Facebook
     * ids are dispatched by their type strings.
     */
    override fun updateAdData(adSource: AdSourceConfig.AdSourceItem?) {
        if (adSource == null) return
        if (!isExpired(adSource.expireTime)) {
            return
        }

        if (!isPreLoadNetwork(adSource.pre)) {
            return
        }

        // `isCacheExpired` is checked per space id; the request goes out only in that case, tagged
        // by whether the flag below was set before.
        if (isCacheExpired(adSource.adspaceid, adSource.expireTime)) {
            AdSdk.instance.context?.let { context ->
                val sharedPreferences = context.getSharedPreferences(SP_INIT, Context.MODE_PRIVATE)
                // the first fetch is tagged as init, later ones as a cache expiry
                if (!sharedPreferences.getBoolean("is_init", false)) {
                    // The first call that finds `is_init` false sets it, using an asynchronous
                    // `apply`, and tags the load "reqinit". The flag stays in the preferences
                    // file, so every later call tags "reqcacheexpire", across restarts as well.
                    sharedPreferences.edit().run {
                        putBoolean("is_init", true)
                        apply()
                    }
                    // The tag goes with the per-space load that follows.
                    wkAdModel.setSpaceId("reqinit")
                } else {
                    wkAdModel.setSpaceId("reqcacheexpire")
                }
            }
            // Runs even when the context is null; in that case `setSpaceId` is skipped and the
            // shared model keeps whatever tag it had before.
            wkAdModel.loadAd(adSource.adspaceid, null, wkAdCallback(adSource.adspaceid))
        }

        // Google type to helper: "0"→`updateGoogle`(1), "2"→(2), "1"→(3), the same banner
        // arguments as `handleAd`. "3" native, "4" interstitial, "5" reward, "6" splash and "7"
        // native interstitial each have their own helper. Example: type "2" with two ids calls
        // `updateGoogle(adSource, id, 2)` twice. Any unlisted type string does nothing.
        val gIds = adSource.gidsList
        if (!gIds.isNullOrEmpty()) {
            when (adSource.googleadtype) {
                "0" -> {
                    adSource.gidsList.forEach { updateGoogle(adSource, it, 1) }
                }
                "2" -> {
                    adSource.gidsList.forEach { updateGoogle(adSource, it, 2) }
                }
                "1" -> {
                    adSource.gidsList.forEach { updateGoogle(adSource, it, 3) }
                }
                "3" -> {
                    adSource.gidsList.forEach { updateGoogleNative(adSource, it) }
                }
                "4" -> {
                    adSource.gidsList.forEach { updateGoogleInterstitial(adSource, it) }
                }
                "5" -> {
                    adSource.gidsList.forEach { updateGoogleReward(adSource, it) }
                }
                "6" -> {
                    adSource.gidsList.forEach { updateGoogleSplash(adSource, it) }
                }

                "7" -> {
                    adSource.gidsList.forEach { updateGoogleNativeInterstitial(adSource, it) }
                }
            }
        }

        // Facebook mapping: "0" and "2" use the banner helper with 1 and 2, "1" native banner, "3"
        // native, "4" interstitial, "7" native interstitial, "5" reward and "6" splash. Unlisted
        // types are ignored.
        val fbIds = adSource.fbidsList
        if (!fbIds.isNullOrEmpty()) {
            when (adSource.fbadtype) {
                "0" -> {
                    adSource.fbidsList.forEach { updateFacebookBanner(adSource, it, 1) }
                }
                "2" -> {
                    adSource.fbidsList.forEach { updateFacebookBanner(adSource, it, 2) }
                }
                "1" -> {
                    adSource.fbidsList.forEach { updateFacebookNativeBanner(adSource, it) }
                }
                "3" -> {
                    adSource.fbidsList.forEach { updateFacebookNative(adSource, it) }
                }
                "4" -> {
                    adSource.fbidsList.forEach { updateFacebookInterstitial(adSource, it) }
                }
                "7" -> {
                    adSource.fbidsList.forEach { updateFacebookNativeInterstitial(adSource, it) }
                }
                "5" -> {
                    adSource.fbidsList.forEach { updateFacebookReward(adSource, it) }
                }
                "6" -> {
                    adSource.fbidsList.forEach { updateFacebookSplash(adSource, it) }
                }
            }
        }
    }

    /**
     * Same absent-or-expired rule as `handleAd`, with the space id used as the ad unit. This
     * method does not switch threads; on the `ConfigCallback` path it is already inside a
     * main-thread post.
     */
    private fun updateGoogle(adSource: AdSourceConfig.AdSourceItem, placementId: String, adType: Int) {
        if (memoryCache.getGoogleBannerAd(placementId) == null) {
            GoogleBannerAdModel(adType).loadAd(
                adSource.adspaceid,
                placementId,
                googleBannerAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleBannerAd(placementId)?.time.toString())) {
                GoogleBannerAdModel(adType).loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleBannerAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Unlike `handleNative`, no `AdOptions` are set on this model, so config-driven native loads
     * use the model's defaults.
     */
    private fun updateGoogleNative(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getGoogleNativeAd(placementId) == null) {
            GoogleNativeAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                googleNativeAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleNativeAd(placementId)?.time.toString())) {
                GoogleNativeAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleNativeAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Checks the interstitial cache by placement id and loads again only when the entry is missing
     * or `isExpired` reports it stale.
     */
    private fun updateGoogleInterstitial(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getGoogleInterstitialAd(placementId) == null) {
            GoogleInterstitialAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                googleInterstitialAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleInterstitialAd(placementId)?.time.toString())) {
                GoogleInterstitialAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleInterstitialAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Same rule against the Google reward cache, with the item's `expireTime` as the expiry
     * reference.
     */
    private fun updateGoogleReward(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getGoogleRewardAd(placementId) == null) {
            GoogleRewardVideoAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                googleRewardAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleRewardAd(placementId)?.time.toString())) {
                GoogleRewardVideoAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleRewardAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Splash placements are checked in their own cache and loaded with `GoogleNativeAdModel2` and
     * the splash callback.
     */
    private fun updateGoogleSplash(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getGoogleSplashAd(placementId) == null) {
            GoogleNativeAdModel2().loadAd(
                adSource.adspaceid,
                placementId,
                googleSplashAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleSplashAd(placementId)?.time.toString())) {
                GoogleNativeAdModel2().loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleSplashAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Pairs the native-interstitial cache with `GoogleNativeSimpleAdModel`, the same pairing as
     * type "7" in `handleInterstitial`.
     */
    private fun updateGoogleNativeInterstitial(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getGoogleNativeInterstitialAd(placementId) == null) {
            GoogleNativeSimpleAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                googleNativeInterstitialAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getGoogleNativeInterstitialAd(placementId)?.time.toString())) {
                GoogleNativeSimpleAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    googleNativeInterstitialAdCallback(placementId)
                )
            }
        }
    }

    /**
     * `adType` is 1 or 2 from the fbadtype switch and goes straight to `FacebookBannerAdModel`.
     * Both values share one banner cache keyed by placement id.
     */
    private fun updateFacebookBanner(adSource: AdSourceConfig.AdSourceItem, placementId: String, adType: Int) {
        if (memoryCache.getFacebookBannerAd(placementId) == null) {
            FacebookBannerAdModel(adType).loadAd(
                adSource.adspaceid,
                placementId,
                facebookBannerAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookBannerAd(placementId)?.time.toString())) {
                FacebookBannerAdModel(adType).loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookBannerAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Uses the native-banner cache, kept apart from the banner cache used by
     * `updateFacebookBanner`.
     */
    private fun updateFacebookNativeBanner(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookNativeBannerAd(placementId) == null) {
            FacebookNativeBannerAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                facebookNativeBannerAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookNativeBannerAd(placementId)?.time.toString())) {
                FacebookNativeBannerAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookNativeBannerAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Same absent-or-expired rule as `handleNative` on the Facebook side; here too no options are
     * passed.
     */
    private fun updateFacebookNative(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookNativeAd(placementId) == null) {
            FacebookNativeAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                facebookNativeAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookNativeAd(placementId)?.time.toString())) {
                FacebookNativeAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookNativeAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Checks the Facebook interstitial cache and loads again when the entry is missing or stale.
     */
    private fun updateFacebookInterstitial(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookInterstitialAd(placementId) == null) {
            FacebookInterstitialAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                facebookInterstitialAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookInterstitialAd(placementId)?.time.toString())) {
                FacebookInterstitialAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookInterstitialAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Facebook reward loads go through `RewardedVideoAdModel` and are checked against the
     * reward-video cache.
     */
    private fun updateFacebookReward(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookRewardVideoAd(placementId) == null) {
            RewardedVideoAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                facebookRewardAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookRewardVideoAd(placementId)?.time.toString())) {
                RewardedVideoAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookRewardAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Facebook splash loads use `NativeAdModel` together with the splash cache and splash
     * callback.
     */
    private fun updateFacebookSplash(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookSplashAd(placementId) == null) {
            NativeAdModel().loadAd(
                adSource.adspaceid,
                placementId,
                facebookSplashAdCallback(placementId)
            )
        } else {
            if (isExpired(adSource.expireTime, memoryCache.getFacebookSplashAd(placementId)?.time.toString())) {
                NativeAdModel().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookSplashAdCallback(placementId)
                )
            }
        }
    }

    /**
     * Pairs the Facebook native-interstitial cache with `FacebookNativeAdModelLite`, the same
     * pairing as type "7" in `handleInterstitial`.
     */
    private fun updateFacebookNativeInterstitial(adSource: AdSourceConfig.AdSourceItem, placementId: String) {
        if (memoryCache.getFacebookNativeInterstitialAd(placementId) == null) {
            FacebookNativeAdModelLite().loadAd(
                adSource.adspaceid,
                placementId,
                facebookNativeInterstitialAdCallback(placementId)
            )
        } else {
            if (isExpired(
                    adSource.expireTime,
                    memoryCache.getFacebookNativeInterstitialAd(placementId)?.time.toString()
                )
            ) {
                FacebookNativeAdModelLite().loadAd(
                    adSource.adspaceid,
                    placementId,
                    facebookNativeInterstitialAdCallback(placementId)
                )
            }
        }
    }
}
