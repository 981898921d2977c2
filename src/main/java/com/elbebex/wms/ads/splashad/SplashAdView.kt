/*
 * Loads a splash ad for one ad unit through SplashAdPresenter and later shows it inside a caller's
 * container. loadAd keeps the listener and asks the presenter for an ad. The presenter answers
 * through the receive methods for the w, f and g sources, which report the event, store the ad in
 * splashAd and set isAdLoaded. show must follow a successful load. ShowAdTask picks the view class
 * from the runtime type of splashAd and adds it here, then adds this view to the container.
 */
package com.elbebex.wms.ads.splashad

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.proto.device.DeviceProto.Item as Adspace
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.iinterface.ISplashAdContract
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.runSafely
import com.elbebex.wms.ads.util.runSafelyOrElse
import com.elbebex.wms.ads.util.SpUtils

class SplashAdView : FrameLayout, ISplashAdContract.IWkSplashAdView,
	ISplashAdContract.IGoogleSplashAdView,
	ISplashAdContract.IFacebookSplashAdView {

	private lateinit var presenter: ISplashAdContract.ISplashAdPresenter
	private var splashAdListener: SplashAdListener? = null
	/**
	 * Holds a UnifiedNativeAd, NativeAd or Adspace; ShowAdTask and DestroyAdTask branch on its
	 * runtime type.
	 */
	private var splashAd: Any? = null
	var isAdLoaded: Boolean = false
		private set
	private var adUnitId: String? = null
	private var isWifiPre: Boolean = false
	private var btnColor: String? = null

	/**
	 * This constructor sets no adUnitId, so loadAd fails on the empty id.
	 */
	@JvmOverloads
	constructor(
		context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
	) : super(context, attrs, defStyleAttr) {
		init()
	}

	constructor(context: Context, adUnitId: String) : super(context) {
		this.adUnitId = adUnitId
		init()
	}

	/**
	 * This view is attached in all three roles, so every presenter callback comes back to the
	 * receive methods below.
	 */
	private fun init() {
		presenter = SplashAdPresenter()
		presenter.attachWkSplashAdView(this)
		presenter.attachGoogleSplashAdView(this)
		presenter.attachFacebookSplashAdView(this)
	}

	fun destory() {
		runSafely(DestroyAdTask())
	}

	private inner class DestroyAdTask : () -> Unit {
		override fun invoke() {
			// Google and Facebook ads are released through their own destroy; for an Adspace only
			// the reference is cleared.
			if (splashAd is UnifiedNativeAd) {
				(splashAd as UnifiedNativeAd).destroy()
			} else if (splashAd is NativeAd) {
				(splashAd as NativeAd).destroy()
			} else if (splashAd is Adspace) {
				splashAd = null
			}
		}
	}

	fun loadAd(
		splashAdListener: SplashAdListener?,
		isPreload: Boolean
	) {
		//splashAdListener==null
		if (null == splashAdListener) {
			// Returns before storing the listener, so a later show also stops at its null-listener
			// check.
			logError("SplashAdListener can't is null.")
			return
		}
		this.splashAdListener = splashAdListener
		//adUnitId==null
		if (adUnitId.isNullOrEmpty()) {
			splashAdListener.onAdFailedToLoad(
				-1, "SplashAd adUnitId is null."
			)
			return
		}

		// The non-null assertion holds because the empty check above returns otherwise.
		presenter.loadAdCache(adUnitId!!, splashAdListener, isPreload)
	}

	//wk
	override fun receiveWkAdFailed(errorCode: Int, message: String?) {
		// Only reports the event; this path does not call the listener.
		reportAdEvent(adUnitId, "adshowfail", "w", ecode = errorCode.toString())
	}

	override fun receiveWkAdSuccess(splashAd: Adspace?) {
		if (null == splashAd) {
			splashAdListener?.onAdFailedToLoad(
				-7,
				"Adspace is null."
			)
			return
		}

		reportAdEvent(adUnitId, "adfill", "w")

		this.splashAd = splashAd
		// A w ad carries no Wi-Fi flag, so any value left from an earlier fill is reset.
		isWifiPre = false

		//Success
		isAdLoaded = true

		splashAdListener?.onAdLoaded()
	}

	//face
	override fun receiveFacebookAdFailed(errorCode: Int?, message: String?) {
		// errorCode is nullable; a null code is reported as the string "null".
		reportAdEvent(adUnitId, "adshowfail", "f", ecode = errorCode.toString())

		splashAdListener?.onAdFailedToLoad(errorCode, message)
	}

	override fun receiveFacebookAdSuccess(
		splashAd: NativeAd?,
		isWifiPre: Boolean,
		btnColor: String?
	) {
		if (null == splashAd) {
			splashAdListener?.onAdFailedToLoad(
				-7,
				"facebook Splashad is null."
			)
			return
		}

		// An invalidated ad is refused before the fill is reported, so isAdLoaded stays unchanged.
		if (splashAd.isAdInvalidated) {
			logError("isAdInvalidated");
			splashAdListener?.onAdFailedToLoad(
				100007,
				"the ad is already expired or invalidated. "
			)
			return
		}

		reportAdEvent(adUnitId, "adfill", "f", splashAd.placementId)

		this.splashAd = splashAd
		this.isWifiPre = isWifiPre
		this.btnColor = btnColor

		//Success
		isAdLoaded = true

		splashAdListener?.onAdLoaded()
	}

	//google
	override fun receiveGoogleAdFailed(errorCode: Int?, message: String?) {
		reportAdEvent(adUnitId, "adshowfail", "g", ecode = errorCode.toString())

		splashAdListener?.onAdFailedToLoad(errorCode, message)
	}

	override fun receiveGoogleAdSuccess(
		splashAd: UnifiedNativeAd?,
		placementId: String?,
		isWifiPre: Boolean,
		btnColor: String?
	) {
		if (null == splashAd) {
			splashAdListener?.onAdFailedToLoad(
				-7,
				"google Splashad is null."
			)
			return
		}

		reportAdEvent(adUnitId, "adfill", "g", placementId)

		this.splashAd = splashAd
		this.isWifiPre = isWifiPre
		this.btnColor = btnColor

		//Success
		isAdLoaded = true

		splashAdListener?.onAdLoaded()
	}

	/**
	 * Guards run in order: a missing listener only logs because no one can be told, a null
	 * container gives 100014, and a load that has not succeeded gives 100006.
	 */
	fun show(adContainerLayout: ViewGroup?) {
		if (null == splashAdListener) {
			logError("show:splashAdListener can't is null")
			return
		}
		if (null == adContainerLayout) {
			splashAdListener?.onAdFailedToLoad(
				100014,
				"show:splashAdContainerLayout can't is null"
			)
			return
		}

		if (!isAdLoaded) {
			splashAdListener?.onAdFailedToLoad(
				100006,
				"show:SplashAdView is loading."
			)
			return
		}

		// The error callback given to runSafelyOrElse reports 100002 with the exception's message.
		runSafelyOrElse(ShowAdTask(adContainerLayout), object : (Exception) -> Unit {
			fun onError(e: Exception) {
				splashAdListener?.onAdFailedToLoad(
					100002,
					e.message
				)
			}

			override fun invoke(childException: Exception) {
				onError(childException)
			}

		})
	}

	private inner class ShowAdTask(private val adContainerLayout: ViewGroup) : () -> Unit {
		override fun invoke() {
			// Clearing old children and detaching from any previous parent lets show run again;
			// adding a view that already has a parent throws IllegalStateException.
			removeAllViews()
			(parent as? ViewGroup)?.removeView(this@SplashAdView)
			if (splashAd is UnifiedNativeAd) {
				addView(
					GoogleSplashAdView(
						context,
						splashAd as UnifiedNativeAd,
						splashAdListener,
						isWifiPre,
						btnColor
					)
				)
				adContainerLayout.addView(this@SplashAdView)

			} else if (splashAd is NativeAd) {
				addView(
					FacebookSplashAdView(
						context,
						splashAd as NativeAd,
						splashAdListener,
						isWifiPre,
						btnColor
					)
				)
				adContainerLayout.addView(this@SplashAdView)

			} else if (splashAd is Adspace) {
				addView(
					WkSplashAdView(
						context,
						splashAd as Adspace,
						splashAdListener
					)
				)
				adContainerLayout.addView(this@SplashAdView)
				// WkSplashAdView counts its own show.
				return

			} else {
				splashAdListener?.onAdFailedToLoad(
					100003,
					"show:splashad type not support."
				)
				return
			}
			// Show count and time of a Google or Facebook ad are recorded only after it was added,
			// because the other branches return first.
			var showTimes = SpUtils.getInt("show_times")
			showTimes += 1
			SpUtils.putValue("show_times", showTimes)
			SpUtils.putValue("last_show_time", System.currentTimeMillis())
		}
	}
}
