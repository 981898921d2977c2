/*
 * Sets up the ad stack once per process. init keeps the application context and, only in the main
 * process, queues the Google advertising ID lookup and both ad SDK starts on getExecutor(), then
 * calls InitContractImpl.initConfig. Because the queued tasks finish later, googleAdId reads empty
 * until the lookup stores a value, and a failed task is only logged.
 */
package com.elbebex.wms.ads

import android.content.Context
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elbebex.wms.ads.impl.InitContractImpl
import com.elbebex.wms.ads.util.*

class AdSdk private constructor() {
    /**
     * 获取应用的上下文

     * @return Application context.
     */
    var context: Context? = null
        private set
    /**
     * 谷歌广告ID
     */
    private var adId: String? = null
    /**
     * 获取 Google 测试设备 Id
     *
     * @return Google test device Id.
     */
    var googleTestDeviceId: String? = null
        private set
    /**
     * 当前是否处于测试环境

     * @return If the sdk is in a testing environment.
     */
    internal var isTest: Boolean = false
        private set

    /**
     * 获取 Google 广告 ID
     *
     * @return Google ad id.
     */
    val googleAdId: String
        get() {
            // Returns "" rather than null, both before preloadGoogleAdId has stored an ID and when
            // the lookup failed or gave none.
            return if (adId.isNullOrEmpty()) {
                ""
            } else {
                adId!!
            }
        }

    /**
     * 初始化FaceBook广告 SDK
     */
    private fun initFaceBookAds(context: Context?) {
        if (context == null) return
        // Skips setup when the code runs inside Audience Network's own ads process, so the SDK is
        // started only from the app process.
        if (AudienceNetworkAds.isInAdsProcess(context)) return
        getExecutor().submit {
            try {
                AudienceNetworkAds.initialize(context)
            } catch (e: Exception) {
                logError("facebook ad sdk init fail: ${e.message}")
            }
        }
    }

    /**
     * 初始化 Google 广告 SDK
     * @param appId google 应用ID
     */
    private fun initGoogleAds(context: Context?, appId: String?) {
        if (context == null) return
        // A missing app ID stops only the Google start, with a log line; init still starts
        // Facebook afterwards.
        if (appId.isNullOrEmpty()) {
            logError("google AppId must not is null")
            return
        }
        getExecutor().submit {
            try {
                MobileAds.initialize(context, appId)
            } catch (e: Exception) {
                logError("google ad sdk init fail: ${e.message}")
            }
        }
    }

    /**
     * 预先获取 GoogleAd Id
     */
    private fun preloadGoogleAdId() {
        if (null == context) return

        getExecutor().submit {
            try {
                // Copies the mutable property to a local so it can be null-checked once; a null
                // throws into the catch below and is logged.
                val context = context
                if (null == context) throw NullPointerException()
                val adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adIdInfo?.let {
                    adId = it.id
                }
            } catch (e: Exception) {
                logError("GoogleAdId get fail: ${e.message}")
            }
        }
    }

    fun init(context: Context,googleAppID:String,isTest:Boolean) {
        // Stored before delegating, so the flag is set even when init stops early outside the main
        // process.
        this.isTest = isTest
        init(context,googleAppID)
    }

    fun initFacebookTestDevice(testDeviceId: String?) {
        if (testDeviceId.isNullOrEmpty()) return

        AdSettings.addTestDevice(testDeviceId)
    }

    fun initGoogleTestDevice(googleTestDeviceId: String?) {
        if (googleTestDeviceId.isNullOrEmpty()) return

        // Only stored here; empty input keeps any earlier value.
        this.googleTestDeviceId = googleTestDeviceId
    }

    /**
     * 初始化广告 SDK, 只能在主进程中调用
     */
    fun init(context: Context, googleAppID: String) {
        // Set before the main-process check so context is available even when init returns early,
        // and before preloadGoogleAdId, which reads this field.
        this.context = context.applicationContext
        if (!isMainProcess()) {
            logError("Initialize SDK must be in main process.")
            return
        }

        preloadGoogleAdId()

        initGoogleAds(context, googleAppID)
        initFaceBookAds(context)
        InitContractImpl.initConfig()
    }

    // Created on first access and shared by every caller; @get:JvmStatic lets Java call
    // AdSdk.getInstance().
    companion object {
        /**
         * 这是SDK的入口
         *
         * @return SDK instance
         */
        @get:JvmStatic
        val instance: AdSdk by lazy { AdSdk() }
    }

}
