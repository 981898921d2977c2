/*
 * Hosts a banner ad from one of several ad networks inside this frame. It builds a
 * BannerAdPresenter from the size setting and registers itself as that presenter's Facebook,
 * Facebook native, Google and Wk view. load() then passes the unit id and listener to the
 * presenter. The presenter answers through one of the receive methods: each reports an event
 * tagged "f", "g" or "w" through reportAdEvent and tells the DcAdListener, and on success replaces
 * every child with that network's view. The XML constructors call load() themselves, so at that
 * moment no listener has been set yet.
 */
package com.elbebex.wms.ads.bannerad

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.facebook.ads.AdView as FbAdView
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdView
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.IBannerAdContract
import com.elbebex.wms.ads.listener.DcAdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.runSafelyOrElse
import com.lianshang.game.ad.R
import com.app.proto.device.DeviceProto.Item as AdItem

class BannerAdView : FrameLayout, IBannerAdContract.IFacebookBannerAdView,
    IBannerAdContract.IFacebookNativeBannerAdView, IBannerAdContract.IGoogleBannerAdView,
    IBannerAdContract.IWkBannerAdView {

    private lateinit var mPresenter: IBannerAdContract.IBannerAdPresenter
    private var mAdUnitId: String? = null
    /**
     * Size mode, 1 by default. It is handed to the presenter and picks the Wk layout; a value
     * other than 1, 2 or 3 leaves the Wk view without explicit layout params.
     */
    private var mAdSize = 1
    private var adListener: DcAdListener? = null

    /**
     * Unlike the XML constructors, this one does not load, so the caller can set a listener before
     * calling load().
     */
    @Keep
    constructor(
        context: Context,
        adUnitID: String,
        adSize: Int
    ) : super(context) {
        mAdUnitId = adUnitID
        mAdSize = adSize
        initPresenter()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : this(context, attributeSet, 0)

    /**
     * Attributes are read before initPresenter because the presenter is built from mAdSize, and
     * loading starts right away.
     */
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        readAttributes(context, attributeSet)
        initPresenter()
        load()
    }

    @Keep
    fun load() {
        mPresenter.load(mAdUnitId, adListener)
    }

    /**
     * 设置广告监听事件
     *
     * @param listener 广告监听
     */
    fun setDcAdListener(listener: DcAdListener?) {
        this.adListener = listener
    }

    /**
     * A null code is reported as the string "null", because Kotlin's toString on a nullable value
     * gives that.
     */
    override fun receiveFacebookBannerAdFailed(code: Int?, message: String?) {

        //事件上报
        reportAdEvent(mAdUnitId, "adshowfail", "f", pkg = null, ecode = code.toString())

        adListener?.onAdFailedToLoad(code, message)

    }

    override fun receiveFacebookBannerAdSuccess(adView: FbAdView?) {

        // A null view goes to the listener as -7 without any reportAdEvent and without onAdLoaded.
        if (adView == null) {

            adListener?.onAdFailedToLoad(
                -7,
                "BannerAd:facebook AdView is null."
            )

            return
        }

        // onAdLoaded fires before the view is attached, so if attaching throws, the listener gets
        // onAdLoaded followed by onAdFailedToLoad(100002).
        adListener?.onAdLoaded()

        //事件上报
        reportAdEvent(mAdUnitId, "adfill", "f", pkg = adView.placementId)

        // The children are swapped inside runSafelyOrElse, whose second block receives the
        // exception and forwards its message with code 100002.
        runSafelyOrElse({
            removeAllViews()
            addView(adView)
        }) { exception ->
            adListener?.onAdFailedToLoad(
                100002,
                exception.message
            )
        }

    }

    override fun receiveFacebookNativeBannerAdFailed(code: Int?, message: String?) {

        //事件上报
        reportAdEvent(mAdUnitId, "adshowfail", "f", pkg = null, ecode = code.toString())
        adListener?.onAdFailedToLoad(code, message)

    }

    override fun receiveFacebookNativeBannerAdSuccess(nativeAd: NativeBannerAd?) {

        if (nativeAd == null) {

            adListener?.onAdFailedToLoad(
                -7,
                "BannerAd:facebook native AdView is null."
            )

            return
        }

        adListener?.onAdLoaded()

        //事件上报
        reportAdEvent(mAdUnitId, "adfill", "f", pkg = nativeAd.placementId)


        runSafelyOrElse({
            removeAllViews()
            // The wrapper inflates and binds the native ad in its own constructor.
            addView(FacebookNativeBannerAdView(context, nativeAd, adListener))
        }) { exception ->
            adListener?.onAdFailedToLoad(
                100002,
                exception.message
            )
        }

    }

    override fun receiveGoogleBannerAdFailed(code: Int?, message: String?) {

        //事件上报
        reportAdEvent(mAdUnitId, "adshowfail", "g", pkg = null, ecode = code.toString())
        adListener?.onAdFailedToLoad(code, message)

    }

    override fun receiveGoogleBannerAdSuccess(adView: AdView?) {

        if (adView == null) {

            adListener?.onAdFailedToLoad(
                -7,
                "BannerAd:google AdView is null."
            )

            return
        }

        adListener?.onAdLoaded()

        //事件上报
        reportAdEvent(mAdUnitId, "adfill", "g", pkg = adView.adUnitId)

        // Unlike the Facebook paths, this one also reports "adinviewshow" and calls onAdOpened,
        // and both happen only after addView has returned inside the guarded block.
        runSafelyOrElse({
            removeAllViews()
            addView(adView)
            //事件上报
            reportAdEvent(mAdUnitId, "adinviewshow", "g", pkg = adView.adUnitId)
            adListener?.onAdOpened()

        }) { exception ->
            adListener?.onAdFailedToLoad(
                100002,
                exception.message
            )
        }
    }

    /**
     * Reports the event with the network's code and notifies the listener.
     */
    override fun receiveWkBannerAdFailed(code: Int, message: String?) {

        //事件上报
        reportAdEvent(mAdUnitId, "adshowfail", "w", pkg = null, ecode = code.toString())
        adListener?.onAdFailedToLoad(code, message)
    }

    /**
     * Here "adfill" is reported before onAdLoaded, the reverse of the other paths, and with no
     * pkg. The view is added without runSafelyOrElse.
     */
    override fun receiveWkBannerAdSuccess(adItem: AdItem?) {

        if (adItem == null) {

            adListener?.onAdFailedToLoad(
                -7,
                "Adspace is null."
            )

            return
        }

        //事件上报
        reportAdEvent(mAdUnitId, "adfill", "w")

        adListener?.onAdLoaded()

        // 1: fixed banner size, 2: medium size, 3: full width with height by screen dpi
        val params = when (mAdSize) {

            1 -> {
                val width =
                    context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_width)
                val height =
                    context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_height)

                LayoutParams(width, height)
            }

            2 -> {
                val width =
                    context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_medium_width)
                val height =
                    context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_medium_height)

                LayoutParams(width, height)
            }

            // Full width, with the height chosen by vertical dpi: ydpi 320 uses
            // wk_ad_banner_l_height, 480 keeps wk_ad_banner_height, and 800 uses
            // wk_ad_banner_h_height.
            3 -> {

                val density = context.resources.displayMetrics.ydpi

                var height =
                    context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_height)
                if (density < 400) {
                    height = context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_l_height)
                } else if (density > 720) {
                    height = context.resources.getDimensionPixelSize(R.dimen.wk_ad_banner_h_height)
                }

                LayoutParams(LayoutParams.MATCH_PARENT, height)
            }

            else -> null
        }
        // Horizontal centering shows only when the banner is narrower than this frame, as with
        // sizes 1 and 2.
        params?.let { it.gravity = Gravity.CENTER_HORIZONTAL }

        val bannerAdView = WkBannerAdView(context, adItem, adListener)
        // With null params the view keeps its own layout params, or gets the frame's defaults when
        // addView runs.
        params?.let { bannerAdView.layoutParams = it }
        removeAllViews()
        addView(bannerAdView)

    }

    /**
     * With a null attribute set, nothing is read: the unit id stays null and the size stays 1.
     */
    private fun readAttributes(
        context: Context,
        attributeSet: AttributeSet?
    ) {

        attributeSet ?: return

        val attributes =
            context.resources.obtainAttributes(attributeSet, R.styleable.BannerAdView)

        mAdUnitId = attributes.getString(R.styleable.BannerAdView_adBannerUnitId)

        val adSize = attributes.getInt(R.styleable.BannerAdView_adBannerSize, 1)
        mAdSize = adSize

        // An empty or missing unit id is only logged. It is still stored, and the constructor goes
        // on to load with it. Both branches recycle the TypedArray.
        if (mAdUnitId.isNullOrEmpty()) {
            logError("adUnitId must not be null")
            attributes.recycle()
            return
        }

        attributes.recycle()

    }

    /**
     * Each call makes a new presenter. The view is attached for all four networks, so whichever
     * network the presenter uses can call back into this view.
     */
    private fun initPresenter() {

        mPresenter = BannerAdPresenter(mAdSize)

        mPresenter.attachWkBannerAdView(this)

        mPresenter.attachGoogleBannerAdView(this)

        mPresenter.attachFacebookBannerAdView(this)

        mPresenter.attachFacebookNativeBannerAdView(this)

    }

}
