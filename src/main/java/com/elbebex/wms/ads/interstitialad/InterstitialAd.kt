/*
 * Shows one interstitial ad for an ad unit by walking a source string whose characters pick, in
 * order, an ad loaded through HttpAdModel (W), a Facebook ad (F) or a Google ad (G), and moving on
 * to the next character or the next id when one cannot supply an ad. show stores the activity and
 * listener in fields, records the start time and loads an AdWrapper config. That config goes
 * straight to nextOrder, or first through reqCacheUnhit when it has no adSpace or failed with -8;
 * reqCacheUnhit fetches the order and third-party ids from the server. nextOrder prefers ads
 * already held in the wrapper or in MemoryCache and otherwise loads them with the per-network
 * models, calling itself again from their async callbacks with a shorter source or id list. Each
 * display is gated by isTimeOut against the time stored by show, many paths start a further load
 * of the same id afterwards, and dissmiss tears down the native dialogs.
 */
package com.elbebex.wms.ads.interstitialad

import android.annotation.SuppressLint
import android.app.Activity
import com.facebook.ads.NativeAd
import com.elbebex.wms.ads.activity.WkInterstitialAdActivity
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IInterstitialAdContract
import com.elbebex.wms.ads.impl.CacheAdModel
import com.elbebex.wms.ads.impl.FacebookInterstitialAdModel
import com.elbebex.wms.ads.impl.FacebookNativeAdModelLite
import com.elbebex.wms.ads.impl.GoogleInterstitialAdModel
import com.elbebex.wms.ads.impl.GoogleNativeSimpleAdModel
import com.elbebex.wms.ads.impl.HttpAdModel
import com.elbebex.wms.ads.listener.AdListener
import com.elbebex.wms.ads.memorycache.MemoryCache
import com.elbebex.wms.ads.util.facebookInterstitialAdCallback
import com.elbebex.wms.ads.util.facebookNativeInterstitialAdCallback
import com.elbebex.wms.ads.util.googleInterstitialAdCallback
import com.elbebex.wms.ads.util.googleNativeInterstitialAdCallback
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.isPercentHit
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.removeItem
import com.elbebex.wms.ads.util.runSafely
import com.elbebex.wms.ads.util.wkAdCallback
import com.elbebex.wms.ads.util.SpUtils
import com.app.proto.device.DeviceProto.Item
import java.util.concurrent.TimeUnit

/**
 * The class keeps an Activity and dialogs in fields across async loads, and the lint annotation
 * silences the leak warning for those references. Each show call overwrites activity and
 * adListener, so callbacks created in nextOrder and reqCacheUnhit that fire later use the newest
 * activity and report to the newest listener.
 */
@SuppressLint("StaticFieldLeak")
class InterstitialAd : IInterstitialAdContract.IInterstitialAdPresenter {
    /**
     * Created on the first W display and reused afterwards; setAdWrapper is called right before
     * every showInterstitial, so it always carries the wrapper of the current walk.
     */
    private var wkInterstitialAdView: InterstitialAdLauncher? = null
    /**
     * Built lazily the first time a Google type "4" ad is about to be shown, then kept and reused
     * for later Google type "4" displays.
     */
    private var googleInterstitialAdView: IInterstitialAdContract.IInterstitialAdView<com.google.android.gms.ads.InterstitialAd>? =
        null
    /**
     * Built lazily the first time a Facebook type "4" ad is about to be shown, then kept and
     * reused for later Facebook type "4" displays.
     */
    private var facebookInterstitialAdView: IInterstitialAdContract.IInterstitialAdView<com.facebook.ads.InterstitialAd>? =
        null
    /**
     * Set by show before any loading starts. The launcher and views receive it on each display,
     * and the native dialogs are built only while it is non-null.
     */
    private var activity: Activity? = null
    /**
     * Listener from the latest show call. Code in nextOrder and reqCacheUnhit reads this field
     * when a callback fires rather than keeping a copy, so a later show call redirects the results
     * of loads that are still running.
     */
    private var adListener: AdListener? = null
    /**
     * Allowed time in milliseconds between show and display, 2000 by default. show replaces it
     * only when the config carries a non-empty timeLod, and the field is never reset, so a value
     * set by one call stays in force for later calls whose config has no timeLod.
     */
    private var timeLoad = 2000L
    /**
     * Supplies the AdWrapper config that show reads before any ad is requested.
     */
    private val adCacheModel by lazy { CacheAdModel() }
    /**
     * One HTTP model shared by every W request. setSpaceId is called right before each loadAd, so
     * each request carries the space id of the path that makes it: "reqcacheexpire",
     * "reqadinviewshow" or "reqcacheunhit".
     */
    private val wkAdModel by lazy { HttpAdModel() }
    /**
     * Loads Google type "4" ads, both for the foreground display and for the refill after a close.
     */
    private val googleInterstitialAdModel by lazy {
        GoogleInterstitialAdModel()
    }
    /**
     * Loads Facebook type "4" ads, both for the foreground display and for the refill after one is
     * shown.
     */
    private val facebookInterstitialAdModel by lazy {
        FacebookInterstitialAdModel()
    }
    /**
     * Loads Google type "7" native ads, which are shown inside NativeInterstitialDialog.
     */
    private val googleNativeInterstitialAdModel by lazy {
        GoogleNativeSimpleAdModel()
    }
    /**
     * Loads Facebook type "7" native ads, which are shown inside FacebookNativeInterstitialDialog.
     */
    private val facebookNativeInterstitialAdModel by lazy {
        FacebookNativeAdModelLite()
    }

    /**
     * Each native dialog is built only when its field is null and an activity is set. After that
     * the same dialog, holding the ad it was built with, is reused by later displays until
     * dissmiss clears the field. show checks isShowing on both dialogs to skip a request while
     * either one is visible.
     */
    private var googleNativeInterstitialDialog: NativeInterstitialDialog? = null
    private var facebookNativeInterstitialDialog: FacebookNativeInterstitialDialog? = null

    /**
     * Subtracts the "time_load" value stored by show from the current time and compares the result
     * with timeLoad. Example: timeLoad is 2000, show stored 10000 and the ad is ready at 12500;
     * 2500 > 2000 gives true, so the listener gets 100015 instead of a display. The result stays
     * false unless the block inside runSafely completes the assignment.
     */
    private fun isTimeOut(): Boolean {
        var isTimeOut = false
        runSafely {
            isTimeOut = System.currentTimeMillis() - SpUtils
                .getLong("time_load") > timeLoad
        }
        return isTimeOut
    }

    /**
     * Tries ad sources in the order given by source and returns nothing. Each call ends in one of
     * three ways: an ad is shown or a timeout is reported, a failure goes to the listener, or an
     * async load is started and its callback calls nextOrder again with the rest of the walk. Id
     * lists are used from the front. expireTime decides whether a cached entry is still valid and
     * whether a refill load follows a network display. ncrt "0" makes a missing or expired cache
     * entry be skipped instead of loaded and waited for.
     */
    private fun nextOrder(
        adWrapper: AdWrapper, adUnitId: String?, source: String?,
        googleIdList: List<String>?, facebookIdList: List<String>?,
        expireTime: String?, ncrt: String?
    ) {
        // Mutable copies, because the loop shortens them as it goes: the F and G branches drop
        // their head id and stay on the same character, while the W branch and the fall-through at
        // the bottom drop the head character.
        var currentSource = source
        var currentGoogleIdList = googleIdList
        var currentFacebookIdList = facebookIdList
        // The loop ends only when every character has been used up without a display or an async
        // hand-off, and the -6 failure below then reports that.
        while (!currentSource.isNullOrEmpty()) {
            // Only the first character is read each round. Letters match in either case, and any
            // other character falls through to the drop at the bottom of the loop.
            when (currentSource[0]) {
                'W', 'w' -> {
                    // The wrapper's own cached adSpace counts only when it is present and
                    // isExpired, given the wrapper's expireTime and storeTime, returns false.
                    if (adWrapper.adSpace != null && !isExpired(
                            adWrapper.expireTime,
                            adWrapper.storeTime
                        )
                    ) {
                        // A present but info-less adSpace is treated as empty: the W character is
                        // skipped with no network request at all.
                        if (adWrapper.adSpace.hasInfo()) {
                            // A cache hit is reported before the timeout check, so it is counted
                            // even when the ad ends up not being shown.
                            reportAdEvent(adUnitId, "cachehit", "w")
                            if (wkInterstitialAdView == null) {
                                wkInterstitialAdView = InterstitialAdLauncher()
                            }
                            // Checked on every W display, cached or loaded, so a slow config load
                            // can also push a cached ad past the window.
                            if (isTimeOut()) {
                                adListener?.onAdFailedToLoad(
                                    100015,
                                    "wkInterstitialAdView is timeout."
                                )
                            } else {
                                wkInterstitialAdView?.run {
                                    setAdWrapper(adWrapper)
                                    showInterstitial(
                                        adWrapper.adSpace,
                                        activity,
                                        adListener
                                    )
                                }
                            }
                            // After a cached W display, or a timeout, a new fetch with
                            // "reqadinviewshow" always follows, whatever expireTime holds; the
                            // network path below refetches only when expireTime is set. adUnitId!!
                            // holds because show and reqCacheUnhit both return early on a null or
                            // empty id.
                            wkAdModel.setSpaceId("reqadinviewshow")
                            wkAdModel.loadAd(
                                adUnitId, null,
                                wkAdCallback(adUnitId!!)
                            )
                            // The walk ends here even after a timeout; the remaining characters
                            // are not tried.
                            return
                        }
                        currentSource = currentSource.drop(1)
                        continue
                    } else if (!ncrt.isNullOrEmpty() && ncrt == "0") {
                        // With no usable cache and ncrt "0", the W character is skipped instead of
                        // being requested over the network.
                        currentSource = currentSource.drop(1)
                        continue
                    }
                    // A missing or expired cache with ncrt not "0" leads to a live request tagged
                    // "reqcacheexpire", and the walk waits for its callback.
                    wkAdModel.setSpaceId("reqcacheexpire")
                    // The loop variable is a captured var, so this val keeps the non-null String
                    // type that the callback needs in order to call drop.
                    val currentSource2 = currentSource
                    wkAdModel.loadAd(
                        adUnitId,
                        null,
                        object : AdCallback<List<Item>> {
                            // Only the first returned item is used. If it has info it is shown
                            // with the current wrapper; otherwise the walk moves on to the next
                            // character.
                            override fun loadSuccess(ad: List<Item>) {
                                if (ad[0].hasInfo()) {
                                    if (wkInterstitialAdView == null) {
                                        wkInterstitialAdView = InterstitialAdLauncher()
                                    }
                                    // The timeout is measured from the time show stored, so the
                                    // network time of this request counts against the window too.
                                    if (isTimeOut()) {
                                        adListener?.onAdFailedToLoad(
                                            100015,
                                            "wkInterstitialAdView is timeout."
                                        )
                                    } else {
                                        wkInterstitialAdView?.run {
                                            setAdWrapper(adWrapper)
                                            showInterstitial(
                                                ad[0],
                                                activity,
                                                adListener
                                            )
                                        }
                                    }
                                    // The refill fetch happens only when expireTime is non-empty
                                    // and not "0"; with "0" or no value, the shown item is not
                                    // replaced.
                                    if (!expireTime.isNullOrEmpty() && (expireTime != "0")) {
                                        wkAdModel.setSpaceId("reqadinviewshow")
                                        wkAdModel.loadAd(
                                            adUnitId,
                                            null,
                                            wkAdCallback(adUnitId!!)
                                        )
                                    }
                                } else {
                                    // An info-less response is handled like a failure: the walk
                                    // continues from the next character with the id lists
                                    // unchanged.
                                    nextOrder(
                                        adWrapper, adUnitId,
                                        currentSource2.drop(1),
                                        currentGoogleIdList, currentFacebookIdList, expireTime,
                                        ncrt
                                    )
                                }
                            }

                            // A failed W request never ends the walk on its own; the next
                            // character decides, and only the -6 at the end reports when nothing
                            // is left.
                            override fun loadFailed(errorCode: Int?, errorMsg: String?) {
                                logError("Error: InterstitialAd wk id $adUnitId errorCode=$errorCode,messsage:$errorMsg")
                                nextOrder(
                                    adWrapper, adUnitId, currentSource2.drop(1),
                                    currentGoogleIdList, currentFacebookIdList, expireTime,
                                    ncrt
                                )
                            }
                        }
                    )
                    // The loop stops here; the callback alone decides how the walk continues.
                    return
                }
                'F', 'f' -> {
                    // A null or empty Facebook id list means F cannot be served, and the code
                    // falls through to drop the character.
                    if (currentFacebookIdList != null && currentFacebookIdList.isNotEmpty()) {
                        // An empty fbAdType also falls through to drop the character, even when
                        // ids remain.
                        if (!adWrapper.fbAdType.isNullOrEmpty()) {
                            logError("load InterstitialAd facebook id:" + currentFacebookIdList[0])
                            // Type "4" uses com.facebook.ads.InterstitialAd through
                            // FacebookInterstitialAdView, type "7" uses NativeAd inside a dialog,
                            // and any other type ends the walk with no call to the listener.
                            when (adWrapper.fbAdType) {
                                "4" -> {
                                    // The cache is keyed by the head id, and the entry counts as
                                    // fresh only when isExpired, given expireTime and the entry's
                                    // time as a string, returns false.
                                    val wrapperFacebook =
                                        MemoryCache.instance.getFacebookInterstitialAd(
                                            currentFacebookIdList[0]
                                        )
                                    if (wrapperFacebook != null && !isExpired(
                                            expireTime,
                                            wrapperFacebook.time.toString()
                                        )
                                    ) {
                                        reportAdEvent(
                                            adUnitId,
                                            "cachehit",
                                            "f",
                                            currentFacebookIdList[0]
                                        )
                                        if (facebookInterstitialAdView == null) {
                                            facebookInterstitialAdView =
                                                FacebookInterstitialAdView()
                                        }
                                        // "adfill" is reported before the timeout check, so a fill
                                        // is counted even when the listener then gets 100015.
                                        reportAdEvent(
                                            adUnitId,
                                            "adfill",
                                            "f",
                                            currentFacebookIdList[0]
                                        )
                                        if (isTimeOut()) {
                                            adListener?.onAdFailedToLoad(
                                                100015,
                                                "facebookInterstitialAdView is timeout."
                                            )
                                        } else {
                                            facebookInterstitialAdView?.run {
                                                show(
                                                    wrapperFacebook.ad,
                                                    activity, adListener
                                                )
                                            }
                                        }
                                        // A used cache entry is always followed by a load of the
                                        // same id with the shared helper callback, whatever
                                        // expireTime holds.
                                        facebookInterstitialAdModel.loadAd(
                                            adUnitId,
                                            currentFacebookIdList[0],
                                            facebookInterstitialAdCallback(
                                                currentFacebookIdList[0]
                                            )
                                        )
                                        return
                                    }
                                    // "cacheunhit" is reported before the ncrt check, so a miss is
                                    // counted even when the id is then skipped without a load.
                                    reportAdEvent(
                                        adUnitId,
                                        "cacheunhit",
                                        "f",
                                        currentFacebookIdList[0]
                                    )
                                    // With ncrt "0" the head id is dropped without any load, and
                                    // continue stays on this F character. Once the list is empty,
                                    // the check above fails and the character is dropped.
                                    if (!ncrt.isNullOrEmpty() && ncrt == "0") {
                                        currentFacebookIdList =
                                            currentFacebookIdList.removeItem(0)
                                        continue
                                    }
                                    // Snapshots for the callback. The vars are reassigned in the
                                    // loop, so Kotlin would not smart-cast them to non-null inside
                                    // the closure; these vals carry the non-null types.
                                    val currentFacebookIdList2 = currentFacebookIdList
                                    val currentSource2 = currentSource
                                    val currentGoogleIdList1 = currentGoogleIdList
                                    facebookInterstitialAdModel.loadAd(
                                        adUnitId,
                                        currentFacebookIdList[0],
                                        object : AdCallback<com.facebook.ads.InterstitialAd> {
                                            // A loaded type "4" ad is shown directly, with no
                                            // loaded or invalidated check like the one the native
                                            // branch makes.
                                            override fun loadSuccess(ad: com.facebook.ads.InterstitialAd) {
                                                if (facebookInterstitialAdView == null) {
                                                    facebookInterstitialAdView =
                                                        FacebookInterstitialAdView()
                                                }
                                                reportAdEvent(
                                                    adUnitId,
                                                    "adfill",
                                                    "f",
                                                    currentFacebookIdList2[0]
                                                )
                                                if (isTimeOut()) {
                                                    adListener?.onAdFailedToLoad(
                                                        100015,
                                                        "facebookInterstitialAdView is timeout."
                                                    )
                                                } else {
                                                    facebookInterstitialAdView?.run {
                                                        show(
                                                            ad, activity,
                                                            adListener
                                                        )
                                                    }
                                                }
                                                // The refill load happens only when expireTime is
                                                // non-empty and not "0".
                                                if (!expireTime.isNullOrEmpty() && (expireTime != "0")) {
                                                    facebookInterstitialAdModel.loadAd(
                                                        adUnitId,
                                                        currentFacebookIdList2[0],
                                                        facebookInterstitialAdCallback(
                                                            currentFacebookIdList2[0]
                                                        )
                                                    )
                                                }
                                            }

                                            override fun loadFailed(
                                                errorCode: Int?,
                                                errorMsg: String?
                                            ) {
                                                logError("Error: InterstitialAd Facebook id " + currentFacebookIdList2[0] + " errorCode=" + errorCode + ",messsage:" + errorMsg)
                                                // The network's own error reaches the listener only
                                                // when this is the last character and the last id.
                                                // Example: source "F" with ids [a]; a fails, so the
                                                // listener gets Facebook's code instead of the -6
                                                // from the end of the walk.
                                                if (currentSource2.length == 1 && currentFacebookIdList2.size == 1) {
                                                    adListener?.onAdFailedToLoad(
                                                        errorCode,
                                                        errorMsg
                                                    )
                                                } else {
                                                    // The same source is passed on, not a shortened one,
                                                    // so F is tried again with the next id. Example:
                                                    // source "FG" with ids [a, b]; a fails and gives
                                                    // "FG" with [b]; b fails, and since the source
                                                    // length is 2 the walk goes on with "FG" and no ids,
                                                    // F falls through and G is tried.
                                                    nextOrder(
                                                        adWrapper, adUnitId,
                                                        currentSource2,
                                                        currentGoogleIdList1,
                                                        currentFacebookIdList2.removeItem(0),
                                                        expireTime, ncrt
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    // The loop stops; the async callback carries the walk forward.
                                    return
                                }
                                "7" -> {
                                    // Same cache lookup as type "4", but against the native cache
                                    // for the head id.
                                    val wrapperFacebook =
                                        MemoryCache.instance.getFacebookNativeInterstitialAd(
                                            currentFacebookIdList[0]
                                        )
                                    if (wrapperFacebook != null && !isExpired(
                                            expireTime,
                                            wrapperFacebook.time.toString()
                                        )
                                    ) {
                                        reportAdEvent(
                                            adUnitId,
                                            "cachehit",
                                            "f", currentFacebookIdList[0]
                                        )
                                        // A fresh cached native ad is shown only if it is loaded
                                        // and not invalidated.
                                        if (wrapperFacebook.ad.isAdLoaded
                                            && !wrapperFacebook.ad.isAdInvalidated
                                        ) {
                                            // If a dialog already exists it is reused as it is, so
                                            // it may still hold an ad from an earlier display
                                            // rather than this cached one.
                                            if (facebookNativeInterstitialDialog == null && activity != null) {
                                                facebookNativeInterstitialDialog =
                                                    FacebookNativeInterstitialDialog(
                                                        activity!!,
                                                        adUnitId,
                                                        currentFacebookIdList[0],
                                                        adWrapper.enableClose,
                                                        adWrapper.timeShow,
                                                        adWrapper.btnColor,
                                                        wrapperFacebook.ad,
                                                        adListener
                                                    )
                                            }
                                            // "adfill" is counted before the timeout check, as in
                                            // the other branches.
                                            reportAdEvent(
                                                adUnitId,
                                                "adfill",
                                                "f",
                                                currentFacebookIdList[0]
                                            )
                                            if (isTimeOut()) {
                                                adListener?.onAdFailedToLoad(
                                                    100015,
                                                    "facebookNativeInterstitialDialog is timeout."
                                                )
                                            } else {
                                                // The safe call means nothing is shown and no
                                                // callback fires when the dialog was never built
                                                // because activity was null.
                                                facebookNativeInterstitialDialog?.showAd()
                                            }
                                        } else {
                                            // An unusable cached native ad ends the whole walk: no
                                            // refill load and no fallback to the next id or
                                            // character.
                                            adListener?.onAdFailedToLoad(
                                                100007,
                                                "FacebookNativeInterstitial Ad is loading or isAdInvalidated."
                                            )
                                            return
                                        }
                                        // After a cached native display, a load of the same id
                                        // always follows, whatever expireTime holds.
                                        facebookNativeInterstitialAdModel.loadAd(
                                            adUnitId,
                                            currentFacebookIdList[0],
                                            facebookNativeInterstitialAdCallback(
                                                currentFacebookIdList[0]
                                            )
                                        )
                                        return
                                    }
                                    reportAdEvent(
                                        adUnitId,
                                        "cacheunhit",
                                        "f",
                                        currentFacebookIdList[0]
                                    )
                                    // Unlike type "4", the ncrt "0" skip still starts a load of
                                    // this id with the shared helper callback, and then moves
                                    // straight on to the next id without waiting for it.
                                    if (!ncrt.isNullOrEmpty() && ncrt == "0") {
                                        facebookNativeInterstitialAdModel.loadAd(
                                            adUnitId,
                                            currentFacebookIdList[0],
                                            facebookNativeInterstitialAdCallback(
                                                currentFacebookIdList[0]
                                            )
                                        )
                                        currentFacebookIdList =
                                            currentFacebookIdList.removeItem(0)
                                        continue
                                    }
                                    // Snapshots with stable non-null types for the callback below,
                                    // taken because the loop reassigns the vars.
                                    val currentFacebookIdList2 = currentFacebookIdList
                                    val currentSource2 = currentSource
                                    val currentGoogleIdList1 = currentGoogleIdList
                                    facebookNativeInterstitialAdModel.loadAd(
                                        adUnitId,
                                        currentFacebookIdList[0],
                                        object : AdCallback<NativeAd> {
                                            override fun loadSuccess(ad: NativeAd) {

                                                // A delivered but unusable native ad ends the walk
                                                // with 100007; the remaining ids and characters are
                                                // not tried.
                                                if (ad.isAdLoaded && !ad.isAdInvalidated) {
                                                    if (facebookNativeInterstitialDialog == null && activity != null) {
                                                        facebookNativeInterstitialDialog =
                                                            FacebookNativeInterstitialDialog(
                                                                activity!!,
                                                                adUnitId,
                                                                currentFacebookIdList2[0],
                                                                adWrapper.enableClose,
                                                                adWrapper.timeShow,
                                                                adWrapper.btnColor,
                                                                ad,
                                                                adListener
                                                            )
                                                    }
                                                    reportAdEvent(
                                                        adUnitId,
                                                        "adfill",
                                                        "f",
                                                        currentFacebookIdList2[0]
                                                    )
                                                    if (isTimeOut()) {
                                                        adListener?.onAdFailedToLoad(
                                                            100015,
                                                            "facebookNativeInterstitialDialog is timeout."
                                                        )
                                                    } else {
                                                        facebookNativeInterstitialDialog?.showAd()
                                                    }
                                                    // The refill load runs only when expireTime is
                                                    // non-empty and not "0".
                                                    if (!expireTime.isNullOrEmpty() && (expireTime != "0")) {
                                                        facebookNativeInterstitialAdModel.loadAd(
                                                            adUnitId,
                                                            currentFacebookIdList2[0],
                                                            facebookNativeInterstitialAdCallback(
                                                                currentFacebookIdList2[0]
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    adListener?.onAdFailedToLoad(
                                                        100007,
                                                        "FacebookNativeInterstitial Ad is loading or isAdInvalidated."
                                                    )
                                                }
                                            }

                                            override fun loadFailed(
                                                errorCode: Int?,
                                                errorMsg: String?
                                            ) {
                                                logError("Error: InterstitialAd Facebook id " + currentFacebookIdList2[0] + " errorCode=" + errorCode + ",messsage:" + errorMsg)
                                                // As in type "4", the raw error goes out only for
                                                // the last id of a one-character source; otherwise
                                                // the same source is retried with the head id
                                                // removed.
                                                if (currentSource2.length == 1 && currentFacebookIdList2.size == 1) {
                                                    adListener?.onAdFailedToLoad(
                                                        errorCode,
                                                        errorMsg
                                                    )
                                                } else {
                                                    nextOrder(
                                                        adWrapper, adUnitId, currentSource2,
                                                        currentGoogleIdList1,
                                                        currentFacebookIdList2.removeItem(0),
                                                        expireTime, ncrt
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    return
                                }
                                else -> {
                                    // An unknown Facebook ad type ends the walk without notifying
                                    // the listener.
                                    return
                                }
                            }
                        }
                    }
                }
                'G', 'g' -> {
                    // A null or empty Google id list falls through to drop the G character.
                    if (currentGoogleIdList != null && currentGoogleIdList.isNotEmpty()) {
                        // An empty googleAdType also falls through to the drop at the bottom of
                        // the loop.
                        if (!adWrapper.googleAdType.isNullOrEmpty()) {
                            logError("load InterstitialAd google id:" + currentGoogleIdList[0])
                            // Type "4" shows com.google.android.gms.ads.InterstitialAd through
                            // GoogleInterstitialAdView, type "7" shows UnifiedNativeAd in a
                            // dialog, and any other value ends the walk silently.
                            when (adWrapper.googleAdType) {
                                "4" -> {
                                    // The cache is keyed by the head Google id, and freshness is
                                    // judged the same way as in the Facebook branches.
                                    val wrapperGoogle =
                                        MemoryCache.instance.getGoogleInterstitialAd(
                                            currentGoogleIdList[0]
                                        )
                                    if (wrapperGoogle != null && !isExpired(
                                            expireTime, wrapperGoogle.time.toString()
                                        )
                                    ) {
                                        reportAdEvent(
                                            adUnitId,
                                            "cachehit",
                                            "g",
                                            currentGoogleIdList[0]
                                        )
                                        if (googleInterstitialAdView == null) {
                                            googleInterstitialAdView = GoogleInterstitialAdView()
                                        }
                                        // A val copy so the listener below captures the list that
                                        // is current now, with a non-null type.
                                        val cachedGoogleIdList = currentGoogleIdList
                                        // Replaces the listener on the cached ad object. Closing
                                        // forwards onAdClosed and then always reloads the same id
                                        // into the cache, opening reports "adinviewshow" and then
                                        // forwards onAdOpened, and load errors pass only the code.
                                        wrapperGoogle.ad.setAdListener(object : com.google.android.gms.ads.AdListener() {
                                            override fun onAdClosed() {
                                                adListener?.onAdClosed()
                                                googleInterstitialAdModel.loadAd(
                                                    adUnitId,
                                                    cachedGoogleIdList[0],
                                                    googleInterstitialAdCallback(
                                                        cachedGoogleIdList[0]
                                                    )
                                                )
                                            }

                                            override fun onAdOpened() {
                                                reportAdEvent(
                                                    adUnitId,
                                                    "adinviewshow",
                                                    "g",
                                                    cachedGoogleIdList[0]
                                                )
                                                adListener?.onAdOpened()
                                            }

                                            override fun onAdFailedToLoad(errorCode: Int) {
                                                adListener?.onAdFailedToLoad(errorCode, null)
                                            }
                                        })
                                        // "adfill" is reported before the timeout check, so it is
                                        // counted even if the ad is not shown.
                                        reportAdEvent(
                                            adUnitId,
                                            "adfill",
                                            "g",
                                            currentGoogleIdList[0]
                                        )
                                        if (isTimeOut()) {
                                            adListener?.onAdFailedToLoad(
                                                100015,
                                                "googleInterstitialAdView is timeout."
                                            )
                                        } else {
                                            googleInterstitialAdView?.show(
                                                wrapperGoogle.ad, activity,
                                                adListener
                                            )
                                        }
                                        // Unlike the Facebook cache path, no load follows here;
                                        // the refill for this id happens only when the ad is
                                        // closed.
                                        return
                                    }
                                    // The miss is counted before the ncrt decision.
                                    reportAdEvent(
                                        adUnitId,
                                        "cacheunhit",
                                        "g",
                                        currentGoogleIdList[0]
                                    )
                                    // With ncrt "0" the head id is dropped without a load, and the
                                    // G character is kept until its list runs out.
                                    if (!ncrt.isNullOrEmpty() && ncrt == "0") {
                                        currentGoogleIdList =
                                            currentGoogleIdList.removeItem(0)
                                        continue
                                    }
                                    // Snapshots for the callback, needed because the loop vars are
                                    // reassigned and would not smart-cast inside the closure.
                                    val currentGoogleIdList2 = currentGoogleIdList
                                    val currentSource2 = currentSource
                                    val currentFacebookIdList1 = currentFacebookIdList
                                    googleInterstitialAdModel.loadAd(
                                        adUnitId,
                                        currentGoogleIdList[0],
                                        object : AdCallback<com.google.android.gms.ads.InterstitialAd> {
                                            override fun loadSuccess(ad: com.google.android.gms.ads.InterstitialAd) {
                                                if (googleInterstitialAdView == null) {
                                                    googleInterstitialAdView =
                                                        GoogleInterstitialAdView()
                                                }
                                                // For a freshly loaded ad, the refill on close
                                                // happens only when expireTime is non-empty and not
                                                // "0"; opening still reports "adinviewshow".
                                                ad.setAdListener(object : com.google.android.gms.ads.AdListener() {
                                                    override fun onAdClosed() {
                                                        adListener?.onAdClosed()
                                                        if (!expireTime.isNullOrEmpty() && (expireTime != "0")) {
                                                            googleInterstitialAdModel.loadAd(
                                                                adUnitId,
                                                                currentGoogleIdList2[0],
                                                                googleInterstitialAdCallback(
                                                                    currentGoogleIdList2[0]
                                                                )
                                                            )
                                                        }
                                                    }

                                                    override fun onAdOpened() {
                                                        reportAdEvent(
                                                            adUnitId,
                                                            "adinviewshow",
                                                            "g",
                                                            currentGoogleIdList2[0]
                                                        )
                                                        adListener?.onAdOpened()
                                                    }

                                                    override fun onAdFailedToLoad(errorCode: Int) {
                                                        adListener?.onAdFailedToLoad(
                                                            errorCode,
                                                            null
                                                        )
                                                    }
                                                })
                                                // Counted before the timeout check, as in the cached
                                                // path.
                                                reportAdEvent(
                                                    adUnitId,
                                                    "adfill",
                                                    "g",
                                                    currentGoogleIdList2[0]
                                                )
                                                if (isTimeOut()) {
                                                    adListener?.onAdFailedToLoad(
                                                        100015,
                                                        "googleInterstitialAdView is timeout."
                                                    )
                                                } else {
                                                    googleInterstitialAdView?.show(
                                                        ad, activity,
                                                        adListener
                                                    )
                                                }
                                            }

                                            override fun loadFailed(
                                                errorCode: Int?,
                                                errorMsg: String?
                                            ) {
                                                logError("Error: InterstitialAd Google id " + currentGoogleIdList2[0] + " errorCode=" + errorCode + ",messsage:" + errorMsg)
                                                // The raw Google error is forwarded only for the
                                                // last id of a one-character source. Example: source
                                                // "GW" with ids [x]; x fails and gives "GW" with no
                                                // ids, G falls through, and W is tried next.
                                                if (currentSource2.length == 1 && currentGoogleIdList2.size == 1) {
                                                    adListener?.onAdFailedToLoad(
                                                        errorCode,
                                                        errorMsg
                                                    )
                                                } else {
                                                    nextOrder(
                                                        adWrapper, adUnitId,
                                                        currentSource2,
                                                        currentGoogleIdList2.removeItem(0),
                                                        currentFacebookIdList1, expireTime,
                                                        ncrt
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    return
                                }
                                "7" -> {
                                    // Native Google cache lookup for the head id, with the same
                                    // freshness test.
                                    val wrapperGoogle =
                                        MemoryCache.instance.getGoogleNativeInterstitialAd(
                                            currentGoogleIdList[0]
                                        )
                                    if (wrapperGoogle != null && !isExpired(
                                            expireTime, wrapperGoogle.time.toString()
                                        )
                                    ) {
                                        reportAdEvent(
                                            adUnitId,
                                            "cachehit",
                                            "g", currentGoogleIdList[0]
                                        )
                                        // The dialog is built only once. An existing dialog is
                                        // reused as it is, which keeps the ad it was created with
                                        // rather than this cached one.
                                        if (googleNativeInterstitialDialog == null && activity != null) {
                                            googleNativeInterstitialDialog =
                                                NativeInterstitialDialog(
                                                    activity!!,
                                                    adUnitId,
                                                    currentGoogleIdList[0],
                                                    adWrapper.enableClose,
                                                    adWrapper.timeShow,
                                                    adWrapper.btnColor,
                                                    wrapperGoogle.ad,
                                                    adListener
                                                )
                                        }
                                        reportAdEvent(
                                            adUnitId,
                                            "adfill",
                                            "g", currentGoogleIdList[0]
                                        )
                                        if (isTimeOut()) {
                                            adListener?.onAdFailedToLoad(
                                                100015,
                                                "googleNativeInterstitialDialog is timeout."
                                            )
                                        } else {
                                            googleNativeInterstitialDialog?.showAd()
                                        }
                                        // After a cached native display, a load of the same id
                                        // always follows, whatever expireTime holds.
                                        googleNativeInterstitialAdModel.loadAd(
                                            adUnitId,
                                            currentGoogleIdList[0],
                                            googleNativeInterstitialAdCallback(
                                                currentGoogleIdList[0]
                                            )
                                        )
                                        return
                                    }
                                    reportAdEvent(
                                        adUnitId,
                                        "cacheunhit",
                                        "g", currentGoogleIdList[0]
                                    )
                                    // As with Facebook native, the ncrt "0" skip still starts a
                                    // load of this id, then drops it and goes on without waiting.
                                    if (!ncrt.isNullOrEmpty() && ncrt == "0") {
                                        googleNativeInterstitialAdModel.loadAd(
                                            adUnitId,
                                            currentGoogleIdList[0],
                                            googleNativeInterstitialAdCallback(
                                                currentGoogleIdList[0]
                                            )
                                        )
                                        currentGoogleIdList =
                                            currentGoogleIdList.removeItem(0)
                                        continue
                                    }
                                    // Val snapshots keep the non-null types inside the callback,
                                    // because the vars are reassigned in the loop.
                                    val currentGoogleIdList2 = currentGoogleIdList
                                    val currentSource2 = currentSource
                                    val currentFacebookIdList1 = currentFacebookIdList
                                    googleNativeInterstitialAdModel.loadAd(
                                        adUnitId,
                                        currentGoogleIdList[0],
                                        object : AdCallback<com.google.android.gms.ads.formats.UnifiedNativeAd> {
                                            override fun loadSuccess(ad: com.google.android.gms.ads.formats.UnifiedNativeAd) {

                                                // There is no loaded or invalidated check here,
                                                // unlike the Facebook native path; the delivered ad
                                                // goes straight into a new or existing dialog.
                                                if (googleNativeInterstitialDialog == null && activity != null) {
                                                    googleNativeInterstitialDialog =
                                                        NativeInterstitialDialog(
                                                            activity!!,
                                                            adUnitId,
                                                            currentGoogleIdList2[0],
                                                            adWrapper.enableClose,
                                                            adWrapper.timeShow,
                                                            adWrapper.btnColor,
                                                            ad,
                                                            adListener
                                                        )
                                                }
                                                reportAdEvent(
                                                    adUnitId,
                                                    "adfill",
                                                    "g",
                                                    currentGoogleIdList2[0]
                                                )
                                                if (isTimeOut()) {
                                                    adListener?.onAdFailedToLoad(
                                                        100015,
                                                        "googleNativeInterstitialDialog is timeout."
                                                    )
                                                } else {
                                                    googleNativeInterstitialDialog?.showAd()
                                                }
                                                // The refill load runs only when expireTime is
                                                // non-empty and not "0".
                                                if (!expireTime.isNullOrEmpty() && (expireTime != "0")) {
                                                    googleNativeInterstitialAdModel.loadAd(
                                                        adUnitId,
                                                        currentGoogleIdList2[0],
                                                        googleNativeInterstitialAdCallback(
                                                            currentGoogleIdList2[0]
                                                        )
                                                    )
                                                }
                                            }

                                            override fun loadFailed(
                                                errorCode: Int?,
                                                errorMsg: String?
                                            ) {
                                                logError("Error: InterstitialAd Google id " + currentGoogleIdList2[0] + " errorCode=" + errorCode + ",messsage:" + errorMsg)
                                                // The last id of a one-character source reports the
                                                // network error directly; otherwise the walk retries
                                                // G with the remaining ids.
                                                if (currentSource2.length == 1 && currentGoogleIdList2.size == 1) {
                                                    adListener?.onAdFailedToLoad(
                                                        errorCode,
                                                        errorMsg
                                                    )
                                                } else {
                                                    nextOrder(
                                                        adWrapper, adUnitId,
                                                        currentSource2,
                                                        currentGoogleIdList2.removeItem(0),
                                                        currentFacebookIdList1, expireTime,
                                                        ncrt
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    return
                                }
                                else -> {
                                    // An unknown Google ad type ends the walk without notifying
                                    // the listener.
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Reached from the F and G branches, when their id list is null or empty or their ad
            // type is empty, and for a character other than W, F or G. The next character is then
            // tried. The W branch always continues or returns on its own, so it never gets here.
            currentSource = currentSource.drop(1)
        }
        // Reached when every character has been used up, including the case where source was null
        // or empty from the start.
        adListener?.onAdFailedToLoad(
            -6,
            "InterstitialAd source is null or no fit ad show."
        )
    }

    /**
     * Fetches the order and the third-party ids from the server, tagged "reqcacheunhit", and then
     * starts nextOrder with them. It is used when the config has no adSpace, or when the config
     * load failed with -8, in which case adWrapper is null. It returns silently on an empty id,
     * before any request.
     */
    private fun reqCacheUnhit(adUnitId: String?, adWrapper: AdWrapper?) {
        if (adUnitId.isNullOrEmpty()) {
            return
        }
        wkAdModel.setSpaceId("reqcacheunhit")
        wkAdModel.loadAd(
            adUnitId,
            null,
            object : AdCallback<List<Item>> {
                override fun loadSuccess(ad: List<Item>) {
                    // Only the first item is read: path gives the source order and tagsList gives
                    // the ids, matched to the order by position.
                    val item = ad[0]
                    val order = item.path
                    val thirdAdIdsList = item.tagsList
                    // Both must be non-empty for the server result to be used at all.
                    if (order.isNotEmpty() && thirdAdIdsList.isNotEmpty()) {
                        val googleIdList: MutableList<String> = ArrayList()
                        val facebookIdList: MutableList<String> = ArrayList()
                        // Each G or F character takes the tag at its own index. Example: path
                        // "GFW" with tags [g1, f1] gives google [g1] and facebook [f1]; at index 2
                        // the loop breaks because only two tags exist, and W needs no id.
                        for (i in order.indices) {
                            // Stops once the index passes the last tag, so characters beyond the
                            // tag list get no id.
                            if (i > thirdAdIdsList.size - 1) break
                            when (order[i]) {
                                'G', 'g' -> {
                                    googleIdList.add(thirdAdIdsList[i])
                                }
                                'F', 'f' -> {
                                    facebookIdList.add(thirdAdIdsList[i])
                                }
                                else -> {

                                }
                            }
                        }
                        // With an existing wrapper, the server lists replace the wrapper's arrays
                        // only when they are non-empty, and the walk keeps the wrapper's
                        // expireTime and ncrt.
                        if (adWrapper != null) {
                            if (googleIdList.isNotEmpty()) {
                                adWrapper.googleAdArray = googleIdList
                            }
                            if (facebookIdList.isNotEmpty()) {
                                adWrapper.facebookAdArray = facebookIdList
                            }
                            nextOrder(
                                adWrapper, adUnitId, order, adWrapper.googleAdArray,
                                adWrapper.facebookAdArray, adWrapper.expireTime,
                                adWrapper.ncrt
                            )
                        } else {
                            // Without a wrapper, one is built from the item. nextOrder then gets
                            // null expireTime and ncrt, so the ncrt "0" skip never applies on this
                            // path.
                            val adWrapper2 = AdWrapper(
                                adUnitId, order, null, null,
                                googleIdList, facebookIdList, item,
                                item.subtitle, item.title, null, null
                            )
                            nextOrder(
                                adWrapper2, adUnitId, order, googleIdList,
                                facebookIdList, null, null
                            )
                        }
                    } else {
                        // If the server result has no order or no tags, the walk falls back to the
                        // wrapper's own source and lists when a wrapper exists.
                        logError("reqCacheUnhit InterstitialAd source or thirdaidiList is null")
                        if (adWrapper != null) {
                            nextOrder(
                                adWrapper, adUnitId, adWrapper.source, adWrapper.googleAdArray,
                                adWrapper.facebookAdArray, adWrapper.expireTime,
                                adWrapper.ncrt
                            )
                        } else {
                            // With no wrapper to fall back on, the request ends with -4.
                            adListener?.onAdFailedToLoad(
                                -4,
                                "interstitialAd reqCacheUnhit order or thirdAdIds is null"
                            )
                        }
                    }
                }

                // Any server failure is reported as 100001; the server's own code and message go
                // only to the log.
                override fun loadFailed(errorCode: Int?, errorMsg: String?) {
                    logError("Error: reqCacheUnhit InterstitialAd wk id $adUnitId errorCode=$errorCode,messsage:$errorMsg")
                    adListener?.onAdFailedToLoad(
                        100001,
                        "InterstitialAd reqCacheUnhit ad request failure "
                    )
                }
            }
        )
    }

    /**
     * Dismisses and clears both native dialogs, so the next native display builds a fresh dialog
     * with the new ad, and also calls WkInterstitialAdActivity.close(). All of it runs inside
     * runSafely.
     */
    fun dissmiss() {
        runSafely {
            googleNativeInterstitialDialog?.dismissAd()
            googleNativeInterstitialDialog = null
            facebookNativeInterstitialDialog?.dismissAd()
            facebookNativeInterstitialDialog = null
            WkInterstitialAdActivity.close()
        }
    }

    /**
     * Validates the arguments, stores activity and listener, records the start time and loads the
     * config that leads into nextOrder or reqCacheUnhit. All results arrive through adListener;
     * the method itself returns nothing.
     */
    override fun show(adUnitId: String?, activity: Activity?, adListener: AdListener?) {
        // A null listener is only logged. The request still runs, and every later result is then
        // dropped by the safe calls.
        if (adListener == null) {
            logError("Illegal Argument: InterstitialAd AdListener cannot is null.")
        }
        // Checked before the fields are set, so an invalid call leaves the earlier activity and
        // listener in place.
        if (adUnitId.isNullOrEmpty()) {
            adListener?.onAdFailedToLoad(
                -1,
                "Illegal Argument: InterstitialAd adUnitId can't not is null."
            )
            return
        }
        if (activity == null) {
            adListener?.onAdFailedToLoad(
                -1,
                "Illegal Argument: InterstitialAd activity can not is null."
            )
            return
        }
        // Stored before the visibility check, so even a skipped call replaces the listener used by
        // callbacks that are still pending.
        this.activity = activity
        this.adListener = adListener
        // While either native dialog is visible, the request ends here without any callback to the
        // listener.
        if (googleNativeInterstitialDialog?.isShowing == true || facebookNativeInterstitialDialog?.isShowing == true) {
            return
        }
        // "adshowchance" is counted for each accepted request, before anything is loaded.
        reportAdEvent(adUnitId, "adshowchance")
        // This timestamp is the start of the isTimeOut window, so config loading and every network
        // load count against timeLoad.
        SpUtils.putValue(
            "time_load",
            System.currentTimeMillis()
        )
        logError("load InterstitialAd wk id:$adUnitId")
        adCacheModel.loadAd(
            adUnitId,
            null,
            object : AdCallback<AdWrapper> {
                override fun loadSuccess(ad: AdWrapper) {
                    // The request fails with -3 if the config has no source or if isPercentHit
                    // rejects its percent; nothing is loaded then.
                    if (ad.source.isNullOrEmpty() ||
                        !isPercentHit(ad.percent)
                    ) {
                        adListener?.onAdFailedToLoad(
                            -3,
                            "interstitial ad source is null or the advice is not ad enable"
                        )
                        return
                    }
                    // timeLod is read as seconds. Example: "5" becomes 5000 milliseconds; an empty
                    // value keeps whatever timeLoad held before.
                    if (!ad.timeLod.isNullOrEmpty()) {
                        runSafely {
                            timeLoad = TimeUnit.SECONDS.toMillis(
                                ad.timeLod.toLong()
                            )
                        }
                    }
                    // Without an adSpace the order and ids come from the server; with one, the
                    // config's own source and lists start the walk directly.
                    if (ad.adSpace == null) {
                        reqCacheUnhit(adUnitId, ad)
                    } else {
                        nextOrder(
                            ad, adUnitId, ad.source,
                            ad.googleAdArray, ad.facebookAdArray, ad.expireTime, ad.ncrt
                        )
                    }
                }

                override fun loadFailed(errorCode: Int?, errorMsg: String?) {
                    // Only -8 triggers the server fallback, reported as "adconfigfail";
                    // reqCacheUnhit then runs with no wrapper.
                    if (errorCode != null && errorCode == -8) {
                        reportAdEvent(adUnitId, "adconfigfail")
                        reqCacheUnhit(adUnitId, null)
                    } else {
                        // Any other config error goes to the listener unchanged.
                        adListener?.onAdFailedToLoad(errorCode, errorMsg)
                        logError("Error: InterstitialAd id $adUnitId errorCode=$errorCode,messsage:$errorMsg")
                    }
                }
            }
        )
    }
}
