/*
 * Shows a Facebook native ad as a splash view with a skip button and a five-second countdown. The
 * public constructor stores the ad, listener and options, then bindView inflates the layout, fills
 * in the title, body, call-to-action and ad-choices icon, and registers the views with the ad.
 * When a step fails, it reports the failure to the listener and stops early. The countdown and the
 * skip button both end in finishAd, and window detach and attach pause and restart the same timer
 * field that bindView creates.
 */
package com.elbebex.wms.ads.splashad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.postToMainThread
import com.elbebex.wms.ads.util.runSafely
import com.lianshang.game.ad.R
import java.util.ArrayList

class FacebookSplashAdView : FrameLayout {

    private var nativeAd: NativeAd? = null
    private var splashAdListener: SplashAdListener? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * True only while a running timer has been cancelled by detaching; it tells onAttachedToWindow
     * to restart that timer.
     */
    private var timerPaused: Boolean = false
    private var showPreText: Boolean = false
    private var ctaColor: String? = null

    /**
     * Called by the skip click and by the timer's finish. Clearing countDownTimer means a later
     * detach and attach will not start it again.
     */
    private fun finishAd() {
        splashAdListener?.finish()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Cancelling on detach stops ticks and finish from firing while the view is off screen; the
     * timer object is kept so it can restart.
     */
    override fun onDetachedFromWindow() {
        countDownTimer?.let {
            it.cancel()
            timerPaused = true
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (timerPaused) {
            timerPaused = false
            // CountDownTimer.start runs the full 5000 ms again, so the countdown starts over
            // rather than resuming.
            countDownTimer?.start()
        }
    }

    /**
     * Used only by the public constructor to reach the FrameLayout super constructor.
     */
    private constructor(context: Context) : super(context)

    constructor(
        context: Context,
        nativeAd: NativeAd?,
        splashAdListener: SplashAdListener?,
        showPreText: Boolean,
        ctaColor: String?
    ) : this(context) {
        // On a fresh instance this field is still null, so destroy is not called here.
        this.nativeAd?.destroy()
        this.nativeAd = null
        this.nativeAd = nativeAd
        this.splashAdListener = splashAdListener
        this.showPreText = showPreText
        this.ctaColor = ctaColor

        // bindView reads nativeAd, the listener, showPreText and ctaColor, so these must be set
        // before it runs.
        bindView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView() {
        // With attachToRoot set to true, the inflater returns this view itself, and the lookups
        // below search its new children.
        val formatView: View? = context?.let {
            LayoutInflater.from(it).inflate(
                R.layout.layout_splash_ad_view_facebook, this, true
            )
        }
        if (formatView == null) {
            splashAdListener?.onAdFailedToLoad(
                100005,
                "facebook Splash view create failure."
            )
            return
        }
        val adContainer: NativeAdLayout =
            formatView.findViewById(R.id.native_ad_container)
                ?: kotlin.run {
                    splashAdListener?.onAdFailedToLoad(
                        100005,
                        "google splash_ad_container create failure."
                    )
                    return
                }

        // These ids must exist in the layout, because a missing one throws NullPointerException
        // from the non-null assertion.
        val nativeAdTitle =
            adContainer.findViewById<TextView>(R.id.native_ad_title)!!
        val nativeAdBody =
            adContainer.findViewById<TextView>(R.id.native_ad_body)!!
        val nativeAdMedia =
            adContainer.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdIcon =
            adContainer.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdCallToAction =
            adContainer.findViewById<Button>(R.id.native_ad_call_to_action)!!
        val txtSkip =
            adContainer.findViewById<TextView>(R.id.txt_skip)!!
        val txtWifiPre =
            adContainer.findViewById<TextView>(R.id.txt_wifi_pre)!!
        val adChoicesContainer =
            adContainer.findViewById<LinearLayout>(R.id.ad_choices_container)

        // A null ad is checked only after inflating, so the layout stays attached while the
        // failure is reported.
        val actualFbNativeAd = nativeAd ?: kotlin.run {
            splashAdListener?.onAdFailedToLoad(
                100007,
                "faceBookSpalshAd is null."
            )
            return
        }

        // onAdOpened fires before any ad content is bound.
        splashAdListener?.onAdOpened()

        // Add adChoices icon
        if (adChoicesContainer != null) {
            val adOptionsView = AdOptionsView(context, actualFbNativeAd, adContainer)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }

        // Set the Text.
        if (actualFbNativeAd.hasCallToAction()) {
            nativeAdCallToAction.visibility = View.VISIBLE
            nativeAdCallToAction.text = actualFbNativeAd.adCallToAction
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // the call sits inside runSafely. A corner radius of 180 rounds the button ends for
            // typical heights.
            runSafely {
                ctaColor?.let {
                    val bt = GradientDrawable()
                    bt.cornerRadius = 180F
                    bt.setColor(Color.parseColor(it))
                    nativeAdCallToAction.setBackgroundDrawable(bt)
                }
            }
        } else {
            nativeAdCallToAction.visibility = View.GONE
        }

        // Set the Text.
        nativeAdTitle.text = actualFbNativeAd.advertiserName
        nativeAdBody.text = actualFbNativeAd.adBodyText

        // Only the call-to-action is listed as clickable; the container, media and icon are passed
        // to registerViewForInteraction separately.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdCallToAction)
        actualFbNativeAd.registerViewForInteraction(
            adContainer, nativeAdMedia, nativeAdIcon, clickableViews
        )

        // Only ACTION_DOWN on the call-to-action reaches onAdClicked. Returning false leaves the
        // event for normal click handling.
        actualFbNativeAd.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                when (view.id) {
                    R.id.native_ad_call_to_action -> {
                        logError("Call to action button clicked")
                        splashAdListener?.onAdClicked()
                    }
                    R.id.native_ad_media -> {
                        logError("Main image clicked")
                    }
                    else -> {
                        logError("Other ad component clicked")
                    }
                }
            }
            return@setOnTouchListener false
        }

        txtSkip.setOnClickListener { finishAd() }
        if (showPreText) {
            txtWifiPre.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            txtWifiPre.visibility = View.INVISIBLE
        }

        // Cancelling any earlier timer keeps a single countdown running.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                finishAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 3600 ms remaining shows as 3 after the skip
                // text.
                txtSkip.text = context?.getString(R.string.splash_skip) + millisUntilFinished / 1000
            }
        }
        postToMainThread {
            countDownTimer?.start()
        }
    }
}
