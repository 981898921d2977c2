/*
 * Shows one loaded Google native ad as a full-screen splash with a five-second skip countdown. The
 * public constructor stores the ad, listener and display flags, then calls populateAd. populateAd
 * inflates the layout, binds each asset, hands the ad to UnifiedNativeAdView and starts the timer.
 * The timer is shared with the window attach and detach callbacks. finishAd ends the splash,
 * either from the skip text or when the countdown runs out.
 */
package com.elbebex.wms.ads.splashad

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.util.BlurBitmapUtil
import com.elbebex.wms.ads.util.postToMainThread
import com.elbebex.wms.ads.util.runSafely
import com.lianshang.game.ad.R

class GoogleSplashAdView private constructor(context: Context) : FrameLayout(context) {


	private var nativeAd: UnifiedNativeAd? = null

	private var isWifiPre: Boolean = false
	private var btnColor: String? = null
	private var listener: SplashAdListener? = null
	/**
	 * Set in populateAd and nulled by finishAd, so onAttachedToWindow never restarts a splash that
	 * has already finished.
	 */
	private var timer: CountDownTimer? = null
	private var timerPaused: Boolean = false

	constructor(
		context: Context,
		nativeAd: UnifiedNativeAd?,
		listener: SplashAdListener?,
		isWifiPre: Boolean,
		btnColor: String?
	) : this(context) {
		this.nativeAd?.destroy()
		this.nativeAd = null
		this.nativeAd = nativeAd
		this.listener = listener
		this.isWifiPre = isWifiPre
		this.btnColor = btnColor

		// Runs last so that populateAd sees the ad, listener, isWifiPre and btnColor assigned
		// above.
		populateAd()
	}

	/**
	 * The skip tap and the countdown end both come here; the listener is told first, then the
	 * timer is cancelled and dropped.
	 */
	private fun finishAd() {
		listener?.finish()
		timer?.cancel()
		timer = null
	}

	override fun onDetachedFromWindow() {
		timer?.let {
			it.cancel()
			timerPaused = true
		}
		super.onDetachedFromWindow()
	}

	/**
	 * CountDownTimer.start restarts from the full 5000 ms, so a splash detached with 2 s left
	 * counts from 5 again after it is reattached.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (timerPaused) {
			timerPaused = false
			timer?.start()
		}
	}

	private fun setCTAButtonListener(vararg callToActionViews: View) {
		for (view in callToActionViews) {
			// Returning false leaves the event unconsumed, so the ad view's own click handling
			// still runs; onAdClicked fires on ACTION_DOWN, so a press counts even if it never
			// ends as a tap.
			view.setOnTouchListener(object : View.OnTouchListener {
				override fun onTouch(v: View?, event: MotionEvent): Boolean {
					when (event.action) {
						MotionEvent.ACTION_DOWN -> listener?.onAdClicked()
					}
					return false;
				}
			})
		}
	}

	private fun populateAd() {
		// With attachToRoot true, inflate returns the root, so adWrapper is this view and the
		// lookups below search the whole inflated layout.
		val adWrapper = context?.let { LayoutInflater.from(it) }
			?.inflate(R.layout.layout_splash_ad_view_google, this, true)
		if (adWrapper == null) {
			listener?.onAdFailedToLoad(
				100005,
				"google Splash view create failure."
			)
			return
		}

		val adView: UnifiedNativeAdView? =
			adWrapper.findViewById(R.id.splash_ad_container)
		if (adView == null) {
			listener?.onAdFailedToLoad(
				100005,
				"google splash_ad_container create failure."
			)
			return
		}

		// Set the media view.
		adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)

		// Set other ad assets.
		adView.headlineView = adView.findViewById(R.id.ad_headline)
		adView.bodyView = adView.findViewById(R.id.ad_body)
		adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
		adView.iconView = adView.findViewById(R.id.ad_app_icon)

		//splash media view
		val mediaViewLinearLayout = adWrapper.findViewById<RelativeLayout>(R.id.linear_layout_media_view)!!

		//TextSkip
		val textSkip = adWrapper.findViewById<TextView>(R.id.txt_skip)!!
		//textWifi
		val textWifhPre = adWrapper.findViewById<TextView>(R.id.txt_wifi_pre)!!


		// Checked after inflation, so a missing ad leaves the empty layout attached while the
		// listener gets 100007.
		val googleAd = nativeAd
		if (googleAd == null) {
			listener?.onAdFailedToLoad(
				100007,
				"googleSplashAd is null."
			)
			return
		}

		// Sent before any asset is bound, so the listener hears it even if a later step throws.
		listener?.onAdOpened()

		//splash image
		runSafely(BlurBackgroundTask(googleAd, this, mediaViewLinearLayout))

		(adView.headlineView as TextView).text = googleAd.headline

		// Populate other assets if they are supported by the ad.
		if (googleAd.body == null) {
			// A missing body keeps its space (INVISIBLE), while a missing call to action or icon
			// below collapses (GONE).
			adView.bodyView.visibility = View.INVISIBLE
		} else {
			adView.bodyView.visibility = View.VISIBLE
			(adView.bodyView as TextView).text = googleAd.body
		}

		if (googleAd.callToAction == null) {
			adView.callToActionView.visibility = View.GONE
		} else {
			adView.callToActionView.visibility = View.VISIBLE
			(adView.callToActionView as Button).text = googleAd.callToAction
			//color
			runSafely(
				ButtonColorTask(
					adView
				)
			)
		}

		if (googleAd.icon == null) {
			adView.iconView.visibility = View.GONE
		} else {
			(adView.iconView as ImageView).setImageDrawable(googleAd.icon.drawable)
			adView.iconView.visibility = View.VISIBLE
		}

		// Called only after every asset view has been assigned and filled.
		adView.setNativeAd(googleAd)

		setCTAButtonListener(
			adView.mediaView,
			adView.iconView,
			adView.headlineView,
			adView.bodyView,
			adView.callToActionView
		)

		if (isWifiPre) {
			textWifhPre.visibility = View.VISIBLE
		} else {
			textWifhPre.visibility = View.INVISIBLE
		}

		textSkip.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				finishAd()
			}
		})
		timer?.cancel()

		// onTick receives the time left in ms; integer division turns 3400 into 3, which is
		// appended to the splash_skip text.
		timer = object : CountDownTimer(5000, 1000) {
			override fun onFinish() {
				finishAd()
			}

			override fun onTick(countTime: Long) {
				val skipAdTxt = context?.getString(R.string.splash_skip)
				textSkip.text = skipAdTxt + countTime / 1000
			}
		}

		postToMainThread(object : () -> Unit {
			override fun invoke() {
				timer?.start()
			}
		})

	}

	/**
	 * Not an inner class, so it reaches the context through splashView; the first ad image must be
	 * a BitmapDrawable, because the cast has no null or type fallback.
	 */
	private class BlurBackgroundTask(
		private val nativeAd: UnifiedNativeAd, private val splashView: GoogleSplashAdView,
		private val mediaLayout: RelativeLayout
	) : () -> Unit {

		override fun invoke() {
			val coverImage = nativeAd.images.get(0)?.drawable as BitmapDrawable
			//模糊
			val blurBitmapDrawable = coverImage.getBitmap()
			val newBitmapDrawable =
				BlurBitmapUtil.fastBlur(blurBitmapDrawable, 0.125f, 5)

			// setBackground needs API 16 (JELLY_BEAN); older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mediaLayout.background = BitmapDrawable(splashView.context.resources, newBitmapDrawable)
			} else {
				mediaLayout.setBackgroundDrawable(BitmapDrawable(newBitmapDrawable))
			}
		}
	}

	/**
	 * Inner so that it can read btnColor; with a null color the button keeps its layout
	 * background.
	 */
	private inner class ButtonColorTask(private val adView: UnifiedNativeAdView) : () -> Unit {

		override fun invoke() {
			val colorString = btnColor
			if (null != colorString) {
				val background = GradientDrawable()
				// GradientDrawable caps the radius at half the shorter side, so any button up to
				// 360 px tall gets fully round ends.
				background.cornerRadius = 180f
				// Color.parseColor accepts forms such as #FF5722 and throws
				// IllegalArgumentException on anything it cannot parse.
				background.setColor(Color.parseColor(colorString))
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					(adView.callToActionView as Button).background = background
				} else {
					(adView.callToActionView as Button).setBackgroundDrawable(background)
				}
			}
		}
	}

}
