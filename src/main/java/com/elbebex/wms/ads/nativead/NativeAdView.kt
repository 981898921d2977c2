/*
 * Hosts a native ad that comes from a Facebook, Google or Wk source. Each constructor creates a
 * NativeAdPresenter and attaches this view as the receiver for some of those sources. The
 * presenter calls back through the receive methods, which either hand the raw ad to the
 * NativeAdListener when renderType is "app_render" or replace this frame's children with a view
 * built for that source. Failures go to the listener and are reported through reportAdEvent with
 * the unit id and a source letter.
 */
package com.elbebex.wms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.app.proto.device.DeviceProto
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.constant.AdOptions
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.INativeAdContract
import com.elbebex.wms.ads.listener.NativeAdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.runSafelyOrElse
import com.lianshang.game.ad.R

class NativeAdView : FrameLayout, INativeAdContract.IFacebookNativeAdView, INativeAdContract.IGoogleNativeAdView, INativeAdContract.IWkNativeAdView {

    /**
     * Every constructor assigns this before any load call, which lateinit relies on.
     */
    private lateinit var presenter: INativeAdContract.INativeAdPresenter

    /**
     * Options passed to the presenter by [load].
     */
    private var adOptions: AdOptions? = null

    /**
     * Must be set before load to take effect; the XML and adUnitId constructors load with no
     * options.
     */
    fun setAdOptions(adOptions: AdOptions?) {
        this.adOptions = adOptions
    }

    /**
     * Any value other than "app_render" makes this view render the ad itself.
     */
    private var renderType: String = "sdk_render"
    private var nativeAdListener: NativeAdListener? = null
    /**
     * Set only when this view itself renders a Facebook or Google ad, and never reset to false.
     */
    private var adShowSuccess: Boolean = false

    private var adUnitId: String? = null
    private var esi : String? = null

    fun isAdShowSuccess(): Boolean = adShowSuccess

    /**
     * Initialize an NativeAdView from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // Attributes are read first because initPresenter loads at once, using the adUnitId they
        // supply.
        readAttributes(context, attrs)
        initPresenter()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Initialize an NativeAdView from code with adUnitId.
     */
    constructor(context: Context, adUnitId: String) : super(context) {
        this.adUnitId = adUnitId
        initPresenter()
    }

    /**
     * Attaches all three sources but loads nothing, so the caller starts loading with load.
     */
    constructor(context: Context, nativeAdListener: NativeAdListener, renderType: String) : super(context) {
        this.nativeAdListener = nativeAdListener
        this.renderType = renderType
        presenter = NativeAdPresenter()
        presenter.attachWkNativeAdView(this)
        presenter.attachGoogleNativeAdView(this)
        presenter.attachFacebookNativeAdView(this)
    }

    /**
     * Attaches only the Google and Facebook receivers, and starts a feed load right away when a
     * placement id is given.
     */
    constructor(context: Context, placementId: String?, adQueue: List<String>?, esi: String?) : super(context) {
        this.esi = esi
        presenter = NativeAdPresenter()
        presenter.attachGoogleNativeAdView(this)
        presenter.attachFacebookNativeAdView(this)
        if (placementId != null) {
            presenter.feedLoad(placementId, adQueue, esi)
        }
    }


    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (null != attrs) {
            val a = context.resources.obtainAttributes(attrs, R.styleable.NativeAdView)
            adUnitId = a.getString(R.styleable.NativeAdView_adUnitId)
            // An empty id is only logged here, and initPresenter then skips loading.
            if (adUnitId.isNullOrEmpty()) {
                logError("adUnitId must not be null")
                a.recycle()
                return
            }
            a.recycle()
        }
    }

    fun load(adUnitId: String) {
        if (adUnitId.isEmpty()) {
            // Rejects an empty id with code -1 before the presenter is touched.
            nativeAdListener?.onAdFailedToLoad(-1, "Illegal Argument:  adUnitId is null.")
            return
        }

        // Stored so that later event reports carry this id.
        this.adUnitId = adUnitId
        presenter.loadAd(adUnitId, nativeAdListener, adOptions)
    }

    private fun initPresenter() {
        presenter = NativeAdPresenter()
        presenter.attachWkNativeAdView(this)
        presenter.attachGoogleNativeAdView(this)
        presenter.attachFacebookNativeAdView(this)
        // In the XML and adUnitId constructors no listener has been set yet, so an empty id
        // returns without any callback.
        if (adUnitId.isNullOrEmpty()) {
            nativeAdListener?.onAdFailedToLoad(-1, "Illegal Argument: NativeAdView adUnitId is null.")
            return
        }
        presenter.loadAd(adUnitId, nativeAdListener, null)
    }

    override fun receiveFacebookAdSuccess(nativeAd: NativeAd?, placementId: String?) {
        if (nativeAd == null) {
            nativeAdListener?.onAdFailedToLoad(-7, "NativeAd is null.")
            return
        }

        // An ad the SDK has already invalidated is refused with code 100007 instead of being
        // shown.
        if (nativeAd.isAdInvalidated) {
            logError("isAdInvalidated")
            nativeAdListener?.onAdFailedToLoad(100007, "ad isAdInvalidated.")
            return
        }


        when (renderType) {
            "app_render" -> {
                // In app render mode the listener gets the raw ad and the placement id; nothing is
                // added here and adShowSuccess is not set.
                nativeAdListener?.renderAdUi(nativeAd, placementId)
            }
            else -> {
                // If building or adding the view throws, a show failure with code 100002 is
                // reported under source "f" and passed to the listener.
                runSafelyOrElse({
                    removeAllViews()
                    addView(FacebookNativeAdView(context, nativeAd))
                    adShowSuccess = true
                }, { e ->
                    reportAdEvent(adUnitId, "adshowfail", "f", placementId, "100002", esi)
                    nativeAdListener?.onAdFailedToLoad(100002, e.message)
                })
            }
        }
    }

    override fun receiveFacebookAdFailed(errorCode: Int?, message: String?) {
        nativeAdListener?.onAdFailedToLoad(errorCode, message)
        // A null error code is reported as the string "null", because toString on a nullable Int
        // gives that.
        reportAdEvent(adUnitId, "adshowfail", "f", null, errorCode.toString(), esi)
    }

    override fun receiveGoogleAdSuccess(ad: UnifiedNativeAd?, placementId: String?) {
        if (ad == null) {
            nativeAdListener?.onAdFailedToLoad(-7, "UnifiedNativeAd is null.")
            return
        }

        when (renderType) {
            "app_render" -> {
                nativeAdListener?.renderAdUi(ad, placementId)
            }
            else -> {
                runSafelyOrElse({
                    removeAllViews()
                    addView(GoogleNativeAdView(context, ad))
                    adShowSuccess = true
                }, { e ->
                    reportAdEvent(adUnitId, "adshowfail", "g", placementId, "100002", esi)
                    nativeAdListener?.onAdFailedToLoad(100002, e.message)
                })
            }
        }
    }


    override fun receiveGoogleAdFailed(errorCode: Int?, message: String?) {
        nativeAdListener?.onAdFailedToLoad(errorCode, message)
        reportAdEvent(adUnitId, "adshowfail", "g", null, errorCode.toString(), esi)
    }

    override fun receiveWkAdSuccess(adspace: DeviceProto.Item?) {
        if (adspace == null) {
            nativeAdListener?.onAdFailedToLoad(-7, "Adspace is null.")
            return
        }

        // A fill event is reported before rendering, unlike on the Facebook and Google paths.
        reportAdEvent(adUnitId, "adfill", "w")
        when (renderType) {
            "app_render" -> {
                // Here the listener receives adUnitId rather than a placement id as its type
                // argument.
                nativeAdListener?.renderAdUi(adspace, adUnitId)
            }
            else -> {
                runSafelyOrElse({
                    removeAllViews()
                    // adShowSuccess is not set on this path, and the Wk reports leave out esi.
                    addView(WkNativeAdView(context, adspace))
                }, { e ->
                    reportAdEvent(adUnitId, "adshowfail", "w", null, "100002")
                    nativeAdListener?.onAdFailedToLoad(100002, e.message)
                })
            }
        }
    }

    override fun receiveWkAdFailed(errorCode: Int, message: String?) {
        nativeAdListener?.onAdFailedToLoad(errorCode, message)
        reportAdEvent(adUnitId, "adshowfail", "w", null, errorCode.toString())
    }
}
