/*
 * Shows a loaded Facebook native ad as a full-screen dialog with either a close button or a
 * countdown that closes it when time runs out, and reports its lifecycle to an AdListener. The
 * public constructor stores the ad and display options, inflates the layout and calls bindAdViews.
 * bindAdViews fills in the ad views, wires the close views to dismissAd and builds the countdown
 * timer without starting it. showAd then sizes the window, shows the dialog and calls
 * updateCountdownViews, which picks between the close button and the running countdown. Each
 * dismissal reaches the dismiss listener, which reports onAdClosed and cancels the timer.
 */
package com.elbebex.wms.ads.interstitialad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.elbebex.wms.ads.listener.AdListener
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.postToMainThread
import com.elbebex.wms.ads.util.runSafely
import com.elbebex.wms.ads.util.runSafelyOrElse
import com.lianshang.game.ad.R
import java.util.concurrent.TimeUnit

class FacebookNativeInterstitialDialog private constructor(context: Context) : Dialog(context) {
    private var countDownTimer: CountDownTimer? = null

    private var timeShowView: TextView? = null

    private var closeButton: LinearLayout? = null

    private var nativeAd: NativeAd? = null
    private var activity: Activity? = null
    private var adListener: AdListener? = null

    /**
     * Only "0" shows the close button at once; any other value hides it and runs the countdown
     * instead.
     */
    private var enableClose: String? = null
    /**
     * Whole seconds as a string; when it parses, bindAdViews turns it into countDownMillis.
     */
    private var timeShow: String? = null
    /**
     * Color string given to Color.parseColor for a rounded call-to-action background; null keeps
     * the layout's own background.
     */
    private var btnColor: String? = null

    /**
     * Kept when timeShow is null, empty or not a number.
     */
    private var countDownMillis: Long = 5000L

    /**
     * Shared by the close button and the timer text, so tapping either one closes the ad early.
     */
    private val closeClickListener = View.OnClickListener { dismissAd() }

    private fun FacebookNativeInterstitialDialog.bindAdViews() {
        closeButton = findViewById(R.id.ad_close)
        timeShowView = findViewById(R.id.txt_time_show)
        //解析布局内部数据
        val nativeAdLayout: NativeAdLayout? = findViewById(R.id.native_ad_container)
        // Without the container nothing can be bound, so failure 100005 is reported and the return
        // below leaves bindAdViews before any listener or timer is set up.
        if (nativeAdLayout == null) {
            run {
                logError("facebook Interstitial native_ad_container create failure.")
                adListener?.onAdFailedToLoad(100005, "facebook Interstitial native_ad_container create failure.")
            }.apply { return }
        }
        val nativeAdMedia = nativeAdLayout?.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdTitle = nativeAdLayout?.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = nativeAdLayout?.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdIconView = nativeAdLayout?.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdCallToAction = nativeAdLayout?.findViewById<Button>(R.id.native_ad_call_to_action)
        // Without an ad there is nothing to register, so failure -7 is reported and the method
        // returns before click handlers or the timer exist.
        if (nativeAd == null) {
            run {
                logError("faceBookInterstitialAd is null.")
                adListener?.onAdFailedToLoad(-7, "faceBookInterstitialAd is null.")
            }.apply { return }
        }
        closeButton?.setOnClickListener(closeClickListener)
        timeShowView?.setOnClickListener(closeClickListener)
        // Each dismissal, whatever triggers it, reports onAdClosed and stops the timer, so the
        // timer cannot call dismissAd again on a closed dialog.
        setOnDismissListener { adListener?.onAdClosed();countDownTimer?.cancel();countDownTimer = null }
        nativeAd?.apply {
            if (hasCallToAction()) {
                nativeAdCallToAction?.setVisibility(View.VISIBLE)
                nativeAdCallToAction?.text = adCallToAction
                runSafely {
                    // Color.parseColor throws on a string it cannot parse; that happens inside
                    // runSafely, after the button text is already set.
                    btnColor?.takeIf { it != null }?.let {
                        nativeAdCallToAction?.setBackgroundDrawable(GradientDrawable().apply {
                            cornerRadius = 180f
                            setColor(Color.parseColor(it))
                        })
                    }
                }
            } else {
                nativeAdCallToAction?.setVisibility(View.GONE)
            }
            nativeAdTitle?.text = advertiserName
            nativeAdBody?.text = adBodyText
            //只把 CTA 按钮加入可点击视图
            val clickAbleViews: MutableList<View> = ArrayList()
            // Only the call-to-action button is passed as clickable, so taps on the title, body or
            // media are not counted as ad clicks.
            clickAbleViews.add(nativeAdCallToAction as View)
            // 注册可交互视图，用于记录广告的点击和展示
            nativeAd!!.registerViewForInteraction(
                nativeAdLayout,
                nativeAdMedia,
                nativeAdIconView,
                clickAbleViews
            )
            // Inside apply this call targets the native ad and attaches the logging listener from
            // NativeAdTouchListener.
            setOnTouchListener(NativeAdTouchListener)
        }
        // Stops any earlier timer before it is replaced below.
        countDownTimer?.cancel()
        runSafely {
            // For example "3" becomes 3000 ms; a non-numeric string throws in toLong inside
            // runSafely, and the 5000 ms default stays.
            timeShow.takeIf { !it.isNullOrEmpty() }?.run {
               countDownMillis = TimeUnit.SECONDS.toMillis(this.toLong())
            }
        }
        // Built here but started only by updateCountdownViews when the close button is hidden, so
        // the ad cannot close itself before it is shown.
        countDownTimer = object : CountDownTimer(countDownMillis, 1000) {
            override fun onFinish() { dismissAd() }
            // Integer division rounds down: with 3000 ms, a tick near 2999 ms shows "2 | "
            // followed by the skip string.
            override fun onTick(millisUntilFinished: Long) {
                runSafely {
                    ((millisUntilFinished / 1000).toString()+ " | "+ getContext().getString(R.string.splash_skip)).apply {
                        timeShowView?.text = this
                    }
                }
            }
        }
    }

    private fun FacebookNativeInterstitialDialog.updateCountdownViews() {
        // Only the exact string "0" takes this branch; null and empty values fall through to the
        // countdown branch.
        enableClose.takeIf { it != null && it.isNotEmpty() && it == "0" }?.run {
            // 隐藏计时器显示关闭按钮
            timeShowView?.visibility = View.GONE
            closeButton?.takeIf { it != null }?.visibility = View.VISIBLE
        } ?: run {
            // 隐藏关闭按钮显示计时器
            timeShowView?.visibility = View.VISIBLE
            closeButton?.takeIf { it != null }?.visibility = View.GONE
            // The countdown starts only after show(), and when it ends it closes the dialog
            // through dismissAd.
            postToMainThread {
                countDownTimer?.start()
            }
        }
    }

    constructor(
        activity: Activity, closeImgUrl: String?, iconImgUrl: String?, enableClose: String, timeShow: String,
        btnColor: String, nativeAd: NativeAd?, adListener: AdListener?
    ) : this(activity) {
        this.nativeAd?.destroy()
        this.nativeAd = null
        this.activity = activity
        this.nativeAd = nativeAd
        this.adListener = adListener
        this.enableClose = enableClose
        this.timeShow = timeShow
        this.btnColor = btnColor
        // The content must be set before bindAdViews, because its findViewById calls search this
        // layout.
        setContentView(R.layout.dialog_native_interstitial_ad_view_facebook)
        // Taps outside the ad do not close it.
        setCanceledOnTouchOutside(false)
        //绑定广告信息
        bindAdViews()
    }

    //广告展示背景的主题层级
    fun showAd() {
        // Any exception in this block goes to the fallback, which reports failure 100002 with the
        // exception's message.
        runSafelyOrElse(
            func = {
                val titleDivider =
                    context?.getResources()?.getIdentifier("android:id/titleDivider", null, null)?.let {
                        findViewById<View>(
                            it
                        )
                    }
                titleDivider?.setBackgroundColor(Color.TRANSPARENT)

                val window = window
                if (window != null) {
                    // Makes a centered full-screen window with no dim on the splash background
                    // color; when the window is null, nothing is shown and no callback fires.
                    val lp = window?.attributes
                    lp?.gravity = Gravity.CENTER
                    lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 设置宽度
                    lp?.height = WindowManager.LayoutParams.MATCH_PARENT
                    window?.attributes = lp
                    window?.setBackgroundDrawableResource(R.color.splash_skip_bg_color)
                    window?.setDimAmount(0.0f)
                    // A finishing activity or an already showing dialog is refused with failure
                    // 100008; otherwise onAdOpened is reported before show(), and the countdown is
                    // set up after the dialog is visible.
                    if (activity != null && !activity!!.isFinishing && !isShowing) {
                        adListener?.onAdOpened()
                        show()
                        updateCountdownViews()
                    } else {
                        adListener?.onAdFailedToLoad(
                            100008,
                            "FacebookNativeInterstitialDialog show failed: attached activity is null or finishing."
                        )
                    }
                }
            }, fallback = {
                adListener?.onAdFailedToLoad(
                    100002, it.message
                )
            }
        )
    }

    fun dismissAd() {
        try {
            // Posting to the main thread lets callers such as the timer use this from any thread;
            // if the activity is gone or finishing or the dialog is not showing, the call does
            // nothing.
            postToMainThread {
                if (activity != null) {
                    // isDestroyed exists only from API 17, so older versions check isFinishing
                    // alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!activity!!.isFinishing && !activity!!.isDestroyed && isShowing) {
                            dismiss()
                        }
                    } else { //api < 17，SDK没有提供方法
                        if (!activity!!.isFinishing && isShowing) {
                            dismiss()
                        }
                    }
                }
            }
        } catch (e: Exception) { // 忽略关闭对话框时的异常
        }
    }
}
