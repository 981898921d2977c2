/*
 * Shows a Google unified native ad in a full-screen dialog with either a skip countdown or a close
 * button. The public constructor stores its arguments, inflates the layout and calls
 * `setupAdViews`, which fills the ad views and builds the countdown timer without starting it.
 * `showAd` then sizes the window, shows the dialog and calls `updateTimeVisibility`, which starts
 * the timer or reveals the close button. Every dismissal path goes through the dismiss listener,
 * which reports `onAdClosed` and releases the timer.
 */
package com.elbebex.wms.ads.interstitialad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elbebex.wms.ads.listener.AdListener
import com.elbebex.wms.ads.util.BlurBitmapUtil
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.postToMainThread
import com.elbebex.wms.ads.util.runSafely
import com.elbebex.wms.ads.util.runSafelyOrElse
import com.lianshang.game.ad.R
import java.util.concurrent.TimeUnit

class NativeInterstitialDialog private constructor(context: Context) : Dialog(context) {
    private var timeText: TextView? = null
    private var closeLayout: LinearLayout? = null
    private var nativeAd: UnifiedNativeAd? = null
    private var activity: Activity? = null
    private var listener: AdListener? = null
    private var enableClose: String? = null
    private var timeShow: String? = null
    private var btnColor: String? = null

    private var countDownTimer: CountDownTimer? = null
    /**
     * This default of 5000 ms stays in effect when `timeShow` is empty or cannot be parsed.
     */
    private var countdownMillis: Long = 5000

    /**
     * If the container is missing or `nativeAd` is null, this reports failure and returns before
     * any click listener, dismiss listener or timer is set up.
     */
    private fun setupAdViews() {
        closeLayout = this.findViewById(R.id.ad_close)
        timeText = this.findViewById(R.id.txt_time_show)
        val adContainer: UnifiedNativeAdView? = this.findViewById(R.id.splash_ad_container)
        if (adContainer == null) {
            logError("google Interstitial native_ad_container create failure.")
            listener?.onAdFailedToLoad(100005, "google Interstitial native_ad_container create failure.")
            return
        }
        adContainer.mediaView = adContainer.findViewById<MediaView>(R.id.ad_media)
        adContainer.headlineView = adContainer.findViewById(R.id.ad_headline)
        adContainer.bodyView = adContainer.findViewById(R.id.ad_body)
        adContainer.callToActionView = adContainer.findViewById(R.id.ad_call_to_action)
        adContainer.iconView = adContainer.findViewById(R.id.ad_app_icon)
        val fr_mediaView_bg: FrameLayout? = adContainer.findViewById(R.id.fr_mediaView_bg)
        //如果nativeAd赋值失败，直接取消请求
        if (nativeAd == null) {
            logError("googleInterstitialAd is null.")
            listener?.onAdFailedToLoad(-7, "googleInterstitialAd is null.")
            return
        }

        closeLayout?.setOnClickListener(closeClickListener)
        timeText?.setOnClickListener(closeClickListener)

        // Closing via the close view, the countdown text or the timer's end all arrive here, so
        // `onAdClosed` fires once per dismissal and the timer is cancelled.
        setOnDismissListener {
            listener?.onAdClosed()
            countDownTimer?.cancel()
            countDownTimer = null
        }

        nativeAd?.run {
            // Blurred copy of the first ad image as the media background
            runSafely {
                val drawable1 = nativeAd!!.images[0]?.drawable as BitmapDrawable
                val myBitmap: Bitmap = drawable1.bitmap
                val blurBitmap: Bitmap = BlurBitmapUtil.fastBlur(myBitmap, 0.125f, 5)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fr_mediaView_bg!!.background = BitmapDrawable(context!!.resources, blurBitmap)
                } else {
                    fr_mediaView_bg!!.setBackgroundDrawable(BitmapDrawable(blurBitmap))
                }
            }
            (adContainer.headlineView as TextView).text = nativeAd!!.headline
            // A missing body uses `INVISIBLE` to keep its layout space, while a missing
            // call-to-action or icon uses `GONE` and collapses.
            if (nativeAd!!.body == null) {
                adContainer.bodyView.visibility = View.INVISIBLE
            } else {
                adContainer.bodyView.visibility = View.VISIBLE
                (adContainer.bodyView as TextView).text = nativeAd!!.body
            }
            if (nativeAd!!.callToAction == null) {
                adContainer.callToActionView.visibility = View.GONE
            } else {
                adContainer.callToActionView.visibility = View.VISIBLE
                (adContainer.callToActionView as Button).text = nativeAd!!.callToAction
                // `Color.parseColor` throws on a malformed string such as "blue1"; `runSafely`
                // keeps the button's default background in that case. A radius of 180 gives fully
                // rounded ends to any button up to 360 px tall.
                runSafely {
                    if (btnColor != null) {
                        val drawable = GradientDrawable()
                        drawable.cornerRadius = 180f
                        drawable.setColor(Color.parseColor(btnColor))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            (adContainer.callToActionView as Button).background = drawable
                        } else {
                            (adContainer.callToActionView as Button).setBackgroundDrawable(drawable)
                        }

                    }

                }

            }

            if (nativeAd!!.icon == null) {
                adContainer.iconView.visibility = View.GONE
            } else {
                (adContainer.iconView as ImageView).setImageDrawable(nativeAd!!.icon.drawable)
                adContainer.iconView.visibility = View.VISIBLE
            }
            // The ad is handed to the container only after every asset view has been assigned and
            // filled.
            adContainer.setNativeAd(nativeAd)

        }

        countDownTimer?.cancel()
        // With `timeShow` set to "3", `countdownMillis` becomes 3000. A non-numeric value makes
        // `toLong` throw inside `runSafely`, and the previous value is kept.
        runSafely {
            if (!timeShow.isNullOrEmpty()) {
                countdownMillis = TimeUnit.SECONDS.toMillis(timeShow!!.toLong())
            }
        }

        // The timer is only built here; `updateTimeVisibility` starts it after `show()`. With
        // about 3400 ms left, `onTick` shows "3 | " followed by the skip string, because integer
        // division drops the fraction.
        countDownTimer = object : CountDownTimer(countdownMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                runSafely {
                    val text = (millisUntilFinished / 1000).toString() + " | " + context.getString(R.string.splash_skip)
                    timeText?.setText(text)
                }
            }

            override fun onFinish() {
                dismissAd()
            }
        }
    }

    private val closeClickListener: View.OnClickListener = View.OnClickListener { dismissAd() }

    private fun updateTimeVisibility() {
        // Only the exact value "0" shows the close button and leaves the timer unstarted. Null,
        // empty or any other value shows the countdown text, which also dismisses the ad when
        // tapped.
        if (enableClose.isNullOrEmpty() || enableClose != "0") {
            timeText?.visibility = View.VISIBLE
            closeLayout?.visibility = View.GONE
            postToMainThread { countDownTimer?.start() }
        } else {
            timeText?.visibility = View.GONE
            closeLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Any exception during window setup or `show()` is reported as code 100002 with the
     * exception's message.
     */
    fun showAd() {
        runSafelyOrElse({
            val dividerId = context.resources?.getIdentifier("android:id/titleDivider", null, null)
            val divider: View? = dividerId?.let { findViewById<View>(it) }
            divider?.setBackgroundColor(Color.TRANSPARENT)
            window?.let {
                val wl = it.attributes
                wl.gravity = Gravity.CENTER
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT
                wl.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.attributes = wl
                it.setBackgroundDrawableResource(R.color.splash_skip_bg_color)
                it.setDimAmount(0.0f)

                // The dialog is shown only while its activity is alive and it is not already
                // showing, so a repeated call does not reopen it or report `onAdOpened` again.
                if (activity != null && !activity!!.isFinishing && !isShowing) {
                    listener?.onAdOpened()
                    show()
                    updateTimeVisibility()
                } else {
                    listener?.onAdFailedToLoad(100008,
                            "GoogleNativeInterstitialDialog show failed: attached activity is null or finishing.")
                }
            }
        }, { err -> listener?.onAdFailedToLoad(100002, err.message) })

    }

    fun dismissAd() {
        try {
            // The dismissal is posted to the main thread, so `dismissAd` can be called from the
            // timer or from elsewhere. It does nothing when `activity` is null.
            postToMainThread {
                activity?.let {
                    // `isDestroyed` exists only from API 17, so older devices check just
                    // `isFinishing` and `isShowing`.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !it.isFinishing && !it.isDestroyed && isShowing) {
                        dismiss()
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && !it.isFinishing &&
                            isShowing) {
                        dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            // Do nothing.
        }
    }

    constructor(activity: Activity, id: String?, adKey: String?, enableClose: String, timeShow: String, btnColor: String,
    nativeAd: UnifiedNativeAd?, listener: AdListener?) : this(activity) {
        if (this.nativeAd != null) {
            this.nativeAd!!.destroy()
            this.nativeAd = null
        }
        // Every field is assigned before `setContentView` and `setupAdViews`, because
        // `setupAdViews` reads `nativeAd`, `listener`, `timeShow` and `btnColor`.
        this.activity = activity
        this.nativeAd = nativeAd
        this.listener = listener
        this.enableClose = enableClose
        this.timeShow = timeShow
        this.btnColor = btnColor
        setContentView(R.layout.dialog_native_interstitial_ad_view_google)
        // Taps outside the ad do not close it; the only close paths are the close view, the
        // countdown text and the timer's end.
        setCanceledOnTouchOutside(false)
        setupAdViews()
    }


}
