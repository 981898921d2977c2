/*
 * Wraps one Facebook Audience Network native ad in its own view. The constructor passes the ad to
 * bindAd, which inflates the Facebook layout into this frame, fills the text assets, adds the ad
 * choices control and registers the call-to-action button for clicks. The ad is kept in a field so
 * that a later bind can destroy the old one first. A shared touch listener logs which part was
 * pressed and lets the event continue.
 */
package com.elbebex.wms.ads.nativead

import android.annotation.SuppressLint
import android.content.Context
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
import com.elbebex.wms.ads.util.logError
import com.lianshang.game.ad.R

/**
 * The primary constructor is private, so a view can only be built together with the ad it shows.
 */
class FacebookNativeAdView private constructor(context: Context) : FrameLayout(context) {
    private var nativeAd: NativeAd? = null

    constructor(context: Context, nativeAd: NativeAd?) : this(context) {
        bindAd(nativeAd)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindAd(nativeAd: NativeAd?) {
        // Destroys any previously bound ad before the new one replaces it in the field.
        this.nativeAd?.destroy()
        this.nativeAd = null
        this.nativeAd = nativeAd

        // With attachToRoot true, inflate returns this frame itself, so the lookups below search
        // the layout that was just added.
        val adView = context?.let { LayoutInflater.from(it) }?.inflate(R.layout.layout_native_ad_view_facebook, this, true)
        if (adView != null) {
            val adContent = adView.findViewById<NativeAdLayout>(R.id.native_ad_container)
            if (adContent != null) {
                val adChoicesContainer = adContent.findViewById<LinearLayout>(R.id.ad_choices_container)
                val nativeAdIcon = adContent.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_icon)
                // The non-null assertions mean the layout must contain each of these views, and a
                // missing one throws here.
                val nativeAdTitle = adContent.findViewById<TextView>(R.id.native_ad_title)!!
                val nativeAdBody = adContent.findViewById<TextView>(R.id.native_ad_body)!!
                val sponsoredLabel = adContent.findViewById<TextView>(R.id.native_ad_sponsored_label)!!
                val socialContext = adContent.findViewById<TextView>(R.id.native_ad_social_context)!!
                val nativeAdCallToAction = adContent.findViewById<Button>(R.id.native_ad_call_to_action)!!

                val nativeAdMedia = adContent.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)

                // When the ad is null nothing is filled or registered, and the inflated layout
                // stays empty.
                this.nativeAd?.run {
                    // Add the AdOptionsView
                    if (adChoicesContainer != null) {
                        val adOptionsView = AdOptionsView(context, nativeAd, adContent)
                        // Cleared first so that the options control appears exactly once in its
                        // container.
                        adChoicesContainer.removeAllViews()
                        adChoicesContainer.addView(adOptionsView, 0)
                    }

                    // Set the text
                    socialContext.text = this.adSocialContext
                    nativeAdCallToAction.text = this.adCallToAction
                    nativeAdCallToAction.visibility = if (this.hasCallToAction()) View.VISIBLE else View.GONE
                    nativeAdTitle.text = this.advertiserName
                    nativeAdBody.text = this.adBodyText
                    sponsoredLabel.text = sponsoredTranslation
                    // INVISIBLE rather than GONE keeps the label's space in the layout when there
                    // is no sponsored text.
                    sponsoredLabel.visibility = if (sponsoredTranslation.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

                    // Register the CTA button to listen for clicks.
                    val clickableViews = ArrayList<View>()
                    // Only the call-to-action button is passed as clickable, so the SDK treats
                    // taps on it as ad clicks.
                    clickableViews.add(nativeAdCallToAction)
                    registerViewForInteraction(
                            adContent, nativeAdMedia, nativeAdIcon, clickableViews
                    )

                    // Logs which ad component was touched.
                    this.setOnTouchListener(ClickLoggingTouchListener.instance)
                }
            }
        }
    }

    private class ClickLoggingTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                when (v.id) {
                    R.id.native_ad_call_to_action -> logError("Call to action button clicked")
                    R.id.native_ad_media -> logError("Main image clicked")
                    else -> logError("Other ad component clicked")
                }
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs
            // after logging.
            return false
        }

        companion object {
            /**
             * One listener is shared by every view, and it holds no state of its own.
             */
            val instance = ClickLoggingTouchListener()
        }
    }
}
