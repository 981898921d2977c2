/*
 * Renders a Facebook NativeBannerAd inside this frame. The public constructors store the ad and
 * immediately inflate the banner layout into the frame, place an AdOptionsView in the choices
 * container, fill in the title, social context and call-to-action, and register the layout for
 * interaction. The three-argument constructor assigns the listener only after the two-argument one
 * has finished inflateAdView. Because of that order, the -7 and 100005 reports made during
 * inflation reach no listener when the view is built that way.
 */
package com.elbebex.wms.ads.bannerad

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.elbebex.wms.ads.listener.DcAdListener
import com.elbebex.wms.ads.util.logDebug
import com.lianshang.game.ad.R

class FacebookNativeBannerAdView private constructor(context: Context) : FrameLayout(context) {

    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeBannerAd: NativeBannerAd? = null
    private var adListener: DcAdListener? = null

    constructor(context: Context, nativeBannerAd: NativeBannerAd?, adListened: DcAdListener?) : this(
        context, nativeBannerAd
    ) {
        this.adListener = adListened
    }

    constructor(context: Context, nativeBannerAd: NativeBannerAd?) : this(context) {

        this.nativeBannerAd?.let { it.destroy() }
        this.nativeBannerAd = null

        this.nativeBannerAd = nativeBannerAd
        inflateAdView()

    }

    private fun inflateAdView() {

        if (nativeBannerAd == null) {
            adListener?.onAdFailedToLoad(-7, "FacebookNativeBannerAdView:nativeBannerAd is null.")
            return
        }

        // inflate with attachToRoot true returns the root, so adView is this frame, and the
        // lookups below search the newly inflated children.
        val adView: View? = context?.let {
            LayoutInflater.from(context)
                ?.inflate(R.layout.layout_native_ad_view_facebook_banner, this, true)
        }

        if (adView == null) {
            adListener?.onAdFailedToLoad(
                100005,
                "FacebookNativeBannerAdView:ad view create failure."
            )
            return
        }

        // Add the AdChoices icon
        nativeAdLayout = adView.findViewById(R.id.native_banner_ad_container)
        val adChoicesContainer = adView.findViewById<FrameLayout>(R.id.ad_choices_container)

        val adOptionsView =
            AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20)

        adChoicesContainer?.apply {
            removeAllViews()
            addView(adOptionsView)
        }

        // nativeBannerAd was checked non-null at the top, and the field is not reassigned in
        // between.
        bindAdViews(nativeBannerAd!!, adView)

        // On ACTION_DOWN this only logs which view was touched, picked by id. Returning false
        // leaves the touch unconsumed, so normal click handling still runs.
        nativeBannerAd?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                when (v.id) {
                    R.id.native_ad_call_to_action -> {
                        logDebug("Call to action button clicked")
                    }
                    R.id.native_icon_view -> {
                        logDebug("Main image clicked")
                    }
                    else -> {
                        logDebug("Other ad component clicked")
                    }
                }
            }
            false
        }

    }

    /**
     * The title, social context and button lookups use !! and throw if the layout lacks those ids.
     * The icon view is passed to registration even if it is null.
     */
    private fun bindAdViews(ad: NativeBannerAd, adView: View) {

        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)!!
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)!!
        val nativeAdIconView = adView.findViewById<MediaView>(R.id.native_icon_view)

        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)!!.apply {
            text = ad.adCallToAction
            // The button is hidden when the ad has no call-to-action, yet it is still registered
            // below as the only clickable view.
            visibility = if (ad.hasCallToAction()) View.VISIBLE else View.GONE
        }

        nativeAdTitle.text = ad.advertiserName
        nativeAdSocialContext.text = ad.adSocialContext

        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdCallToAction)
        // Interaction is registered on the container found by id native_banner_ad_container, with
        // the icon as the media view.
        ad.registerViewForInteraction(nativeAdLayout, nativeAdIconView, clickableViews)

    }

}
