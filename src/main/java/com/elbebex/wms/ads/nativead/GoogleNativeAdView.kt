/*
 * Wraps one Google Mobile Ads unified native ad in its own view. The constructor passes the ad to
 * bindAd, which inflates the Google layout into this frame and tells the UnifiedNativeAdView which
 * child shows each asset. It then fills those children from the ad, hides the optional assets the
 * ad lacks, and finally hands the ad to the SDK. The ad is held in a field so that a later bind
 * destroys the previous one first.
 */
package com.elbebex.wms.ads.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lianshang.game.ad.R

/**
 * The primary constructor is private, so a view only exists bound to the ad passed to the public
 * constructor.
 */
class GoogleNativeAdView private constructor(context: Context) : FrameLayout(context) {
    private var nativeAd: UnifiedNativeAd? = null

    constructor(context: Context, nativeAd: UnifiedNativeAd?) : this(context) {
        bindAd(nativeAd)
    }

    private fun bindAd(nativeAd: UnifiedNativeAd?) {
        // Destroys any ad bound earlier before the field is pointed at the new one.
        this.nativeAd?.destroy()

        this.nativeAd = null
        this.nativeAd = nativeAd

        // Inflating with attachToRoot true returns this frame, so the container is looked up
        // inside the layout that was just added.
        val adViewWithMedia = context?.let { LayoutInflater.from(it) }?.inflate(R.layout.layout_native_ad_view_google, this, true)

        if (adViewWithMedia != null) {
            val adView = adViewWithMedia.findViewById<com.google.android.gms.ads.formats.UnifiedNativeAdView>(R.id.native_ad_container)
            if (adView != null) {
                // Each asset view is registered with the container before it is filled, so the
                // getters used below return these children; the casts there require each id to be
                // the matching widget type.
                adView.setMediaView(adView.findViewById<MediaView>(R.id.ad_media))

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
                adView.setBodyView(adView.findViewById(R.id.ad_body))
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
                adView.setIconView(adView.findViewById(R.id.ad_app_icon))
                adView.setPriceView(adView.findViewById(R.id.ad_price))
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
                adView.setStoreView(adView.findViewById(R.id.ad_store))
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

                this.nativeAd?.run {
                    (adView.headlineView as TextView).text = this.headline

                    val body = this.body
                    if (body == null) {
                        // A missing body is made INVISIBLE and keeps its space, while most other
                        // missing assets below use GONE and collapse.
                        adView.bodyView.visibility = View.INVISIBLE
                    } else {
                        adView.bodyView.visibility = View.VISIBLE
                        (adView.bodyView as TextView).text = body
                    }

                    val callToAction = this.callToAction

                    // Optional assets are hidden when the ad does not provide them.
                    if (callToAction == null) {
                        // For example, an ad with no call-to-action text has its button removed
                        // from the layout entirely.
                        adView.callToActionView.visibility = View.GONE
                    } else {
                        adView.callToActionView.visibility = View.VISIBLE
                        (adView.callToActionView as Button).text = callToAction
                    }

                    val icon = this.icon
                    if (icon == null) {
                        adView.iconView.visibility = View.GONE
                    } else {
                        (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                        adView.iconView.visibility = View.VISIBLE
                    }

                    val price = this.price
                    if (price == null) {
                        adView.priceView.visibility = View.GONE
                    } else {
                        adView.priceView.visibility = View.VISIBLE
                        (adView.priceView as TextView).text = price
                    }

                    val store = this.store
                    if (store == null) {
                        adView.storeView.visibility = View.GONE
                    } else {
                        adView.storeView.visibility = View.VISIBLE
                        (adView.storeView as TextView).text = store
                    }

                    val rating = this.starRating
                    if (rating == null) {
                        adView.starRatingView.visibility = View.GONE
                    } else {
                        (adView.starRatingView as RatingBar).rating = rating.toFloat()
                        adView.starRatingView.visibility = View.VISIBLE
                    }

                    val advertiser = this.advertiser
                    if (advertiser == null) {
                        // The advertiser, like the body, is made INVISIBLE rather than GONE when
                        // it is absent.
                        adView.advertiserView.visibility = View.INVISIBLE
                    } else {
                        (adView.advertiserView as TextView).text = advertiser
                        adView.advertiserView.visibility = View.VISIBLE
                    }

                    // Hands the populated view and the ad to the Google Mobile Ads SDK.
                    adView.setNativeAd(this)
                }
            }
        }
    }
}
