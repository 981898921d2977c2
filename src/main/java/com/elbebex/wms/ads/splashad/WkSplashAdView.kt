/*
 * A FrameLayout that fills itself from an ad record as soon as it is built. The info id picks one
 * of three layouts: an HTML page in a WebView for "202", or a Glide-loaded image for "614" and
 * "615". dispatchAd runs from init and defers each bind with post, so inflation happens later on
 * the UI thread rather than inside the constructor. The binds set shared fields (adId,
 * interactiveType, impression and click tracking lists), which the WebView clients and the Glide
 * listener read when pages load, links are tapped or images arrive. Each counted show increments
 * "show_times" and stamps "last_show_time" in SpUtils.
 */
package com.elbebex.wms.ads.splashad

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import com.app.proto.device.DeviceProto.Connection
import com.app.proto.device.DeviceProto.DeviceInfo as Info
import com.app.proto.device.DeviceProto.Item
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.http.reportUrls
import com.elbebex.wms.ads.listener.SplashAdListener
import com.elbebex.wms.ads.util.AdClickHelper
import com.elbebex.wms.ads.util.logDebug
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.openByType
import com.elbebex.wms.ads.util.SpUtils
import com.lianshang.game.ad.R

/**
 * Desc: Splash ad view.
 */
@Suppress("unused")
class WkSplashAdView(context: Context,
                     private var adData: Item?,
                     private var listener: SplashAdListener?) : FrameLayout(context) {

    /**
     * Filled from routesList in the image paths and passed to reportUrls when a show is counted;
     * the 202 path never sets it.
     */
    private var impressionUrls: MutableList<String>? = null
    /**
     * Set from extrasList for 202 and from serversList otherwise; reportUrls receives it on every
     * URL the WebView intercepts.
     */
    private var clickTrackUrls: MutableList<String>? = null
    /**
     * Copied from adData.name and used as the ad key in reportAdEvent.
     */
    private var adId: String? = null

    /**
     * Passed to openByType and the click listener factory; it stays "4" unless the ad supplies a
     * non-empty uuid or sessionId.
     */
    private var interactiveType: String = "4"

    /**
     * Makes the WebView count one show even if progress reaches 100 more than once.
     */
    private var webShowReported = false

    init {
        // Because this runs in the constructor, early onAdFailedToLoad calls fire before the view
        // is even returned to the caller.
        dispatchAd()
    }

    /**
     * With a null adData or info, or an id other than the three handled, no layout is inflated and
     * the listener hears nothing.
     */
    private fun dispatchAd() {
        adData?.run {
            adId = name
            info?.run {
                // Keeps the info object in r so that inside uuid?.run, where this becomes the uuid
                // string, its fields can still be read.
                val r = this
                when (id) {
                    "615" -> {
                        if (connection == null) {
                            listener?.onAdFailedToLoad(100001, "splash 615 nativead  is null")
                        } else {
                            post {
                                bindAd615(connection)
                            }
                        }
                    }
                    "614" -> {
                        if (connection == null) {
                            listener?.onAdFailedToLoad(100001, "splash 614 nativead is null")
                        } else {
                            post {
                                bindAd614(connection)
                            }
                        }
                    }
                    "202" -> {
                        // Markup that bindAd202 loads as HTML; a null or empty value fails with
                        // 100001 and nothing is posted.
                        val adm = r.mac
                        if (adm.isNullOrEmpty()) {
                            listener?.onAdFailedToLoad(100001, "splash adm is null")
                        } else {
                            // Only a non-empty uuid replaces the default interactiveType.
                            uuid?.run {
                                if (!this.isNullOrEmpty()) {
                                    interactiveType = r.uuid
                                }
                            }
                            post {
                                bindAd202(r.mac, r)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bindAd202(s: String, deviceInfo: Info) {
        // With attachToRoot true, inflate returns this FrameLayout itself, so later lookups search
        // the whole view.
        val layoutView = context?.let { LayoutInflater.from(it) }?.inflate(R.layout.layout_splash_ad_view_202, this, true)
        // A null result means no context or no inflater, reported as 100005.
        layoutView ?: let {
            listener?.onAdFailedToLoad(100005, "wkSpashView create failure.")
            return
        }
        // Set before the page loads so shouldOverrideUrlLoading has the list when a link is first
        // tapped.
        clickTrackUrls = deviceInfo.extrasList
        // Fires once the layout is attached, before the page has finished loading.
        listener?.onAdOpened()

        // Drops any bridges registered under these names before JavaScript is switched on below.
        layoutView.findViewById<WebView?>(R.id.wk_splash_ad_wb)?.apply {
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            removeJavascriptInterface("searchBoxJavaBridge_")
            val settings = settings
            settings?.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // The chrome client counts the show at full progress; the view client rewrites and
            // intercepts links.
            webChromeClient = progressChromeClient
            webViewClient = this@WkSplashAdView.webViewClient
            // A null base URL loads the markup with no origin, and the final null leaves no
            // history URL.
            loadDataWithBaseURL(null, s, "text/html", "utf-8", null)
        }
    }

    private fun bindAd614(k1: Connection) {
        val layoutView = context?.let { LayoutInflater.from(it) }?.inflate(R.layout.layout_splash_ad_view_614, this, true)
        layoutView ?: let {
            listener?.onAdFailedToLoad(100005, "wkSpashView 614 create failure.")
            return
        }

        listener?.onAdOpened()
        // Overrides interactiveType before the click listener is built, so the listener receives
        // the new value.
        if (!k1.sessionId.isNullOrEmpty()) {
            interactiveType = k1.sessionId
        }
        // Assigned before Glide starts so imageLoadListener can report them once the image is
        // ready.
        impressionUrls = k1.routesList
        clickTrackUrls = k1.serversList

        val imageView = layoutView.findViewById<ImageView?>(R.id.wk_splash_ad_iv)
        imageView?.apply {
            // Only the first location is loaded; an empty list reports 100004, but the click
            // listener is still attached.
            if (!k1.locationsList.isNullOrEmpty()) {
                val location = k1.locationsList[0]
                Glide.with(context)
                        .load(location.city)
                        .placeholder(R.color.wk_native_ad_img_place_color)
                        .addListener(imageLoadListener)
                        .into(this)
            } else {
                listener?.onAdFailedToLoad(100004,"wkSpashView imageList is null.")
            }

            // Clicks are bound to the image only, with serversList as the tracking list.
            setOnClickListener(AdClickHelper.clickListenerFactory(
                    k1.serversList,
                    k1.userAgent,
                    k1.clientId,
                    interactiveType,
                    null,
                    null))
        }
    }

    /**
     * Here the show is counted right after binding rather than when the image arrives, and the
     * click handler covers the whole layout.
     */
    private fun bindAd615(k1: Connection?) {
        val layoutView = context?.let { LayoutInflater.from(it) }?.inflate(R.layout.layout_splash_ad_view_615, this, true)
        layoutView ?: let {
            listener?.onAdFailedToLoad(100005, "wkSpashView 615 create failure.")
            return
        }

        listener?.onAdOpened()
        k1?.apply {
            if (!k1.sessionId.isNullOrEmpty()) {
                interactiveType = k1.sessionId
            }
            impressionUrls = k1.routesList
            clickTrackUrls = k1.serversList
            // Only index 0 with a non-empty city starts a load; later entries are skipped.
            k1.locationsList?.forEachIndexed { i, location ->
                if (!location.city.isNullOrEmpty() && i == 0) {

                    // The !! requires the inflated layout to contain image_1_615.
                    Glide.with(layoutView)
                            .load(location.city)
                            .placeholder(R.color.wk_native_ad_img_place_color)
                            .into(layoutView.findViewById<ImageView>(R.id.image_1_615)!!)

                }
            }

            if (k1.model?.isNotEmpty() == true) {
            }

            if (k1.vendor?.isNotEmpty() == true) {
            }

            if (k1.carrier?.isNotEmpty() == true) {
            }

            if (k1.host?.isNotEmpty() == true) {
            }

            //show report
            reportUrls(impressionUrls)
            reportAdEvent(adId, "adinviewshow", "w")
            // Read, add one, write back: a stored 3 becomes 4.
            val showTimes = SpUtils.getInt("show_times")
            SpUtils.putValue("show_times", showTimes + 1)
            SpUtils.putValue("last_show_time", System.currentTimeMillis())

            //click callback
            layoutView.setOnClickListener(AdClickHelper.clickListenerFactory(
                    this.serversList,
                    this.userAgent,
                    this.clientId,
                    interactiveType,
                    null,
                    null))
        }
    }

    private val progressChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Only the final step counts a show; earlier progress values do nothing.
            if (newProgress == 100) {
                logDebug("newProgress==100")

                // show report
                if (!webShowReported) {
                    webShowReported = true
                    reportAdEvent(adId, "adinviewshow", "w")
                    val showTimes = SpUtils.getInt("show_times")
                    SpUtils.putValue("show_times", showTimes + 1)
                    SpUtils.putValue("last_show_time", System.currentTimeMillis())
                }
                // Finds every link whose target is _top, sets its target to _blank and prefixes
                // its href, so x becomes newtab:x.
                view?.loadUrl("javascript:var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_top') {link.setAttribute('target','_blank');link.href = 'newtab:'+link.href;console.info(link)}}}")
            }
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            logDebug("onPageFinished:$url")
            // Runs the same link rewrite again when the page reports it has finished.
            view?.loadUrl("javascript:var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_top') {link.setAttribute('target','_blank');link.href = 'newtab:'+link.href;console.info(link)}}}")

        }

        // Catches every navigation: click tracking fires first, then the URL goes to openByType,
        // and returning true keeps the WebView from loading it itself.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            reportUrls(clickTrackUrls)
            // Removes the seven-character prefix added by the rewrite, so newtab:x becomes x;
            // other URLs pass unchanged.
            val safeUrl = if (url?.startsWith("newtab:") == true) url.substring(7) else url
            logDebug("shouldOverrideUrlLoading:$url")
            // A true result from openByType only writes a log line.
            if (openByType(safeUrl, interactiveType)) {
                logError("onAdLeftApplication")
            }
            return true
        }
    }

    /**
     * Attached only in the 614 path, so these callbacks do the show and failure reporting for that
     * layout.
     */
    private val imageLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?,
                                  model: Any?,
                                  target: Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean {
            // Returning false leaves Glide to finish its normal failure handling on the target.
            listener?.onAdFailedToLoad(100004, "wkSpashView load failed.")
            reportAdEvent(adData?.name, "adshowfail", "w", ecode = "0")
            return false
        }

        override fun onResourceReady(resource: Drawable?,
                                     model: Any?,
                                     target: Target<Drawable>?,
                                     dataSource: DataSource?,
                                     isFirstResource: Boolean): Boolean {
            // show report
            reportUrls(impressionUrls)
            // Uses adData?.name, which is the same value stored in adId.
            reportAdEvent(adData?.name, "adinviewshow", "w")
            val showTimes = SpUtils.getInt("show_times")
            SpUtils.putValue("show_times", showTimes + 1)
            SpUtils.putValue("last_show_time", System.currentTimeMillis())
            // Returning false lets Glide set the drawable on the ImageView as usual.
            return false
        }
    }

}
