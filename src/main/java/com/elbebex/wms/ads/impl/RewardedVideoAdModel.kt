/*
 * Loads a Facebook rewarded video and carries it through load, impression, completion, reward
 * check and close. loadAd resets the shared rewarded flag, creates a new RewardedVideoAd and
 * attaches one listener that reports each stage as an event and forwards it to the
 * RewardVideoAdListener. The listener, close callback and RewardVerify are fields read when SDK
 * callbacks fire, so setting them after loadAd still affects that load. On completion, a stored
 * verify URL decides whether the reward is granted directly or checked through HttpManager.
 */
package com.elbebex.wms.ads.impl

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.bean.RewardVerify
import com.elbebex.wms.ads.http.HttpManager
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IRewardVideoAdContract
import com.elbebex.wms.ads.listener.RewardVideoAdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.SpUtils

class RewardedVideoAdModel :
    IRewardVideoAdContract.IRewardVideoAdModel<RewardedVideoAd> {

    private var listener: RewardVideoAdListener? = null

    /**
     * Called last in onRewardedVideoClosed, after the ad is destroyed and the listener has
     * received onAdClosed.
     */
    private var closeCallback: RewardClosedCallback? = null

    /**
     * Supplies the userID and token for the reward check; when it is null, both are sent as null.
     */
    private var rewardVerify: RewardVerify? = null

    /**
     * Set by onRewardedVideoCompleted and cleared by each loadAd. onRewardedVideoClosed reads it to
     * tell an early close from a finished video.
     */
    private var rewarded = false

    override fun loadAd(
        source: String?,
        thirdId: String?,
        callback: AdCallback<RewardedVideoAd>?
    ) {
        if (thirdId == null || thirdId.isEmpty()) return

        val context = AdSdk.instance.context ?: return

        rewarded = false

        val rewardedVideoAd = RewardedVideoAd(context, thirdId)
        rewardedVideoAd.setAdListener(object : RewardedVideoAdListener {

            override fun onAdClicked(ad: Ad) {
                logError("onAdClicked")
                listener?.onAdClicked()
            }

            override fun onAdLoaded(ad: Ad) {
                logError("onAdLoaded")
                // Callbacks for an Ad other than the one this call created are ignored, so no fill
                // event or success is sent for it.
                if (rewardedVideoAd !== ad) return

                //事件上报
                reportAdEvent(source, "adfill", "f", thirdId)

                listener?.onAdLoaded()
                callback?.loadSuccess(rewardedVideoAd)
            }

            override fun onError(ad: Ad, error: AdError?) {
                logError("onError")
                val msg = StringBuilder()
                    .append("FacebookRewardedVideo：")
                    .append(error?.errorMessage)
                    .toString()
                // The error goes to loadFailed first, with the message prefixed, and is then
                // reported as adshowfail with its code.
                callback?.loadFailed(error?.errorCode, msg)

                reportAdEvent(
                    source,
                    "adshowfail",
                    "f",
                    thirdId,
                    "${error?.errorCode}"
                )
            }

            override fun onLoggingImpression(ad: Ad) {
                //事件上报
                reportAdEvent(source, "adinviewshow", "f", thirdId)

                listener?.onAdOpened()
            }

            override fun onRewardedVideoClosed() {
                logError("onRewardedVideoClosed")
                //事件上报
                reportAdEvent(source, "adclose", "f", thirdId)

                //没有发奖励，说明是提前关了视频
                if (!rewarded) {
                    // A close before onRewardedVideoCompleted has set rewarded sends failure code
                    // 100009 to the listener before it gets onAdClosed.
                    listener?.onAdFailedToLoad(100009, "ad close.")
                }
                // Rewarded Video View is closed
                rewardedVideoAd.destroy()
                listener?.onAdClosed()
                closeCallback?.onRewardClosed()
            }

            override fun onRewardedVideoCompleted() {
                rewarded = true
                logError("onRewardedVideoCompleted")
                //事件上报
                reportAdEvent(
                    source,
                    "adplaycomp",
                    "f",
                    thirdId
                )

                // With no stored incentive_verify_url, the reward is granted locally with null
                // arguments. Otherwise HttpManager gets the URL, user id, token, source and id,
                // and the listener is passed along to it.
                val url = SpUtils.getString("incentive_verify_url")
                if (url == null || url.isEmpty()) {
                    listener?.giveReward(null, null)
                    return
                }
                HttpManager.instance.requestRewardVerify(
                    url,
                    rewardVerify?.userID,
                    rewardVerify?.token,
                    "f",
                    source,
                    thirdId,
                    listener
                )
            }
        })
        rewardedVideoAd.loadAd()
    }

    fun setListener(listener: RewardVideoAdListener?) {
        this.listener = listener
    }

    fun setCloseCallback(closeCallback: RewardClosedCallback?) {
        this.closeCallback = closeCallback
    }

    fun setRewardVerify(rewardVerify: RewardVerify?) {
        this.rewardVerify = rewardVerify
    }

    interface RewardClosedCallback {
        fun onRewardClosed()
    }
}
