/*
 * Shows a splash ad in its own Activity and closes it once the ad flow ends or a timeout fires,
 * whichever comes first. onCreate resets the shared SplashAdState flag, schedules message 100
 * after the configured load time and starts loading the ad. SplashAdCallback receives the SDK
 * events and moves the work to the UI thread through small Runnables. finishSplash is the single
 * exit: it checks and sets the shared flag, so only the first of timeout, failure, close or
 * post-click resume finishes the Activity. On timeout or failure an interstitial is also requested
 * on the launcher's Activity if it is still referenced.
 */
package com.elbebex.launcher.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import com.belvodor.log.DebugLog
import com.elbebex.core.KeyValueStore
import com.elbebex.core.config.ConfigLoader
import com.elbebex.core.config.WifiSplashConf
import com.elbebex.feed.showInterstitialAd
import com.elbebex.launcher.LauncherState
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.splashad.SplashAdView
import com.zennora.fastshare.R

import java.lang.ref.WeakReference
import java.util.HashMap

class ForegroundSplashActivity : Activity() {

    /**
     * Created in onCreate and released in onDestroy. The callbacks reach it through the activity
     * field.
     */
    private var splashAdView: SplashAdView? = null
    private var splashConf: WifiSplashConf? = null
    private lateinit var context: Context

    /**
     * Holds the Activity only through a WeakReference, so a pending timeout does not keep a
     * destroyed Activity reachable.
     */
    private var handler: TimeoutHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContentView(R.layout.splash_activity)
        // The flag lives in SplashAdState rather than in this instance, so it must be reset here.
        // Otherwise a previous splash run would make finishSplash return at once.
        SplashAdState.setLoadFinished(false)
        handler = TimeoutHandler(this)

        splashConf = ConfigLoader.getInstance(context).getConfig(WifiSplashConf::class.java)
        // Timeout: message 100 fires after timeLoad() milliseconds unless onAdLoaded or
        // finishSplash removes it first. The !! throws if no config is returned.
        handler?.sendEmptyMessageDelayed(100, splashConf!!.timeLoad())

        splashAdView?.destory()
        splashAdView = null
        val spaceId = SplashAdState.getSplashAdId()
        splashAdView = SplashAdView(context, spaceId)
        splashAdView?.loadAd(
            SplashAdCallback(this),
            false
        )
    }


    /**
     * A repeat call does nothing, because the shared flag is already set. Pending handler messages
     * are dropped so the timeout cannot fire after a normal finish.
     */
    protected fun finishSplash() {
        if (SplashAdState.isLoadFinished()) {
            return
        }
        SplashAdState.setLoadFinished(true)    // 加载结束
        handler?.removeCallbacksAndMessages(null)
         finish()
    }


    /**
     * After a click the user leaves for the ad target. Coming back here closes the splash, because
     * SplashAdCallback.finish skipped closing while adClicked was set.
     */
    override fun onResume() {
        super.onResume()
        if (adClicked) {
            finishSplash()
        }
    }


    private var adClicked = false


    override fun onDestroy() {
        splashAdView?.destory()
        splashAdView = null
        super.onDestroy()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks a view up by id and keeps it in a lazily created map. onAdLoaded and AdLoadedRunnable
     * both fetch the ad container through it.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Back is swallowed, so the screen closes only through finishSplash, the one place that calls
     * finish.
     */
    override fun onBackPressed() {
        return
    }

    class TimeoutHandler(me: ForegroundSplashActivity) : Handler() {
        private val activityRef: WeakReference<ForegroundSplashActivity>

        init {
            activityRef = WeakReference(me)
        }

        override fun handleMessage(msg: Message) {
            // Drops the message if the Activity has already been collected.
            val activity = activityRef.get() ?: return

            msg ?: return
            when (msg.what) {
                100 -> {
                    val runnable = ForegroundSplashActivity.TimeoutHandler.TimeoutRunnable(activity)
                    activity.runOnUiThread(runnable)
                }
            }
        }

        class TimeoutRunnable(private val activity: ForegroundSplashActivity) :
            Runnable {
            override fun run() {
                activity.finishSplash()
                // The interstitial needs the launcher's Activity held in LauncherState. When that
                // is gone, only the splash closes.
                if (LauncherState.activityRef != null && LauncherState.activityRef.get() != null) {
                    DebugLog.error("zzz ForegroundSplashActivity timeout")
                    val mainActivity = LauncherState.activityRef.get()
                    showInterstitialAd(mainActivity as Activity)
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun markLoaded() {
        }
    }

    // Ad callbacks.
    class SplashAdCallback(private val activity: ForegroundSplashActivity) :
        SplashAdListener {
        /**
         * Records the click, so a later finish() from the SDK is ignored and onResume closes the
         * splash instead.
         */
        override fun onAdClicked() {
            DebugLog.info("zzz onAdClicked ")
            activity.adClicked = true
        }

        override fun onAdFailedToLoad(errorCode: Int?, reason: Any?) {
            DebugLog.error("zzz ForegroundSplashActivity onAdFailedToLoad: errorCode=$errorCode ,reason=$reason")
            // If the timeout already finished the splash, a late failure neither finishes again
            // nor asks for a second interstitial.
            if (SplashAdState.isLoadFinished()) {
                return
            }
            val runnable = AdFailedRunnable(this)
            activity.runOnUiThread(runnable)

        }

        override fun onAdOpened() {
            DebugLog.info("zzz ForegroundSplashActivity onAdOpened:")
        }

        override fun onAdClosed() {
        }

        override fun onAdLoaded() {
            // Goes on only when both the SDK view and the layout's ad container exist. The timeout
            // is then cancelled so it cannot close an ad that is being shown.
            activity.splashAdView ?: return

            activity.findViewCached(com.fenrovio.wifikey.wifilocating.R.id.splash_ad_view) as SplashAdView?
                ?: return

            val handler = activity.handler
            handler?.removeMessages(100)    // 清理超时消息

            val runnable = AdLoadedRunnable(this)
            activity.runOnUiThread(runnable)
        }

        override fun finish() {
            DebugLog.info("zzz ForegroundSplashActivity finish: ")
            if (activity.adClicked) {
                return
            }

            val runnable = FinishRunnable(this)
            activity.runOnUiThread(runnable)
        }

        class FinishRunnable(private val callback: SplashAdCallback) :
            Runnable {
            override fun run() {
                callback.activity.finishSplash()
            }
        }

        class AdFailedRunnable(private val callback: SplashAdCallback) :
            Runnable {
            override fun run() {
                callback.activity.finishSplash()
                if (LauncherState.activityRef != null && LauncherState.activityRef.get() != null) {
                    val mainActivity = LauncherState.activityRef.get()
                    showInterstitialAd(mainActivity as Activity)
                }
            }
        }

        class AdLoadedRunnable(private val callback: SplashAdCallback) :
            Runnable {
            override fun run() {
                ForegroundSplashActivity.markLoaded()
                // 保存下时间戳
                KeyValueStore.saveTimestamp(callback.activity.context, System.currentTimeMillis())
                DebugLog.info("zzz ForegroundSplashActivity onAdLoaded: ")
                val splashAdView = callback.activity.splashAdView
                // Displays the loaded ad inside the layout's container view, which onAdLoaded
                // already checked was present.
                splashAdView?.show(callback.activity.findViewCached(com.fenrovio.wifikey.wifilocating.R.id.splash_ad_view) as SplashAdView)
            }

        }
    }
}
