/*
 * Builds an on-screen native ad from a DeviceProto.Item by picking one of three layouts, 607, 608
 * or 609, from the item's info id. The constructor calls bindAd, which stores the item name as
 * adId and posts a matching template task. That task later calls a renderer, which inflates the
 * layout into this frame, fills the title, images and text fields from the connection, reports the
 * display and sets click and close listeners. adId, interactiveType and trackUrls are written
 * during binding and rendering, then read when the reports and listeners are built.
 */
package com.elbebex.wms.ads.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.proto.device.DeviceProto
import com.bumptech.glide.Glide
import com.elbebex.wms.ads.http.reportAdEvent
import com.elbebex.wms.ads.http.reportUrls
import com.elbebex.wms.ads.util.AdClickHelper
import com.lianshang.game.ad.R

/**
 * A null ad, or an info id other than 607, 608 or 609, leaves the frame empty because nothing is
 * posted.
 */
class WkNativeAdView(
    context: Context, private var ad: DeviceProto.Item?
) : FrameLayout(context) {

    /**
     * Starts as "4" and is replaced by the connection's sessionId once a renderer gets past its
     * null check; the value is then passed to every click listener.
     */
    private var interactiveType = "4"

    /**
     * Taken from the item name in bindAd and sent with the display event, so it stays null when ad
     * is null.
     */
    private var adId: String? = null

    /**
     * Holds the connection's routesList, which the renderer hands to reportUrls right after the
     * fields are filled.
     */
    private var trackUrls: List<String>? = null

    /**
     * Created lazily by findCachedView, and never cleared, so lookups stay cached for the life of
     * the view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        bindAd()
    }

    /**
     * Each template is posted as a Runnable instead of being rendered directly, so the inflation
     * runs later on the view's message queue rather than inside the constructor.
     */
    private fun bindAd() {
        ad?.let { item ->
            adId = item.name
            // A null info or id skips rendering, and so does any id without a matching branch in
            // the when.
            item.info?.let { info ->
                info.id?.let { t ->
                    when (t) {
                        "607" -> post(Template607Task(info,this))
                        "608" -> post(Template608Task(info,this))
                        "609" -> post(Template609Task(info,this))
                    }
                }
            }
        }
    }

    /**
     * Layout 608 shows a single image; each id looked up below must exist in that layout, or the
     * TextView or ImageView cast fails.
     */
    private fun renderTemplate608(k1: DeviceProto.Connection?) {
        val layoutId = R.layout.layout_wk_native_ad_view_608
        // Inflating with this as root and attachToRoot true returns this frame itself, so view is
        // the whole ad view. The layout is added even when k1 is null.
        val view = context?.let { LayoutInflater.from(it) }?.inflate(layoutId, this, true)
        // With a null connection the layout stays inflated but empty, and no report is sent and no
        // listener is set.
        if (view == null || k1 == null) return
        interactiveType = k1.sessionId
        trackUrls = k1.routesList
        k1.id?.let {
            val id = R.id.text_view_title_608
            (findCachedView(id) as TextView).text = it
        }

        // Only index 0 with a non-empty city loads an image. For example, cities "", "b" load
        // nothing, because the one valid URL sits at index 1.
        k1.locationsList?.forEachIndexed { index, location ->
            location.city?.let {
                if (it.isNotEmpty() && index == 0) {
                    val id = R.id.image_1_608
                    val colorId = R.color.wk_native_ad_img_place_color
                    Glide.with(view).load(it).placeholder(colorId).into(findCachedView(id) as ImageView)
                }
            }
        }

        // Each text field falls back to INVISIBLE, not GONE, when its value is null or empty, so
        // it keeps its space and the layout does not shift.
        val adTagId = R.id.ad_tag_608
        k1.model.let { if (!it.isNullOrEmpty()) (findCachedView(adTagId) as TextView).text = it
            else (findCachedView(adTagId) as TextView).visibility=View.INVISIBLE }

        k1.vendor.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_adv_608) as TextView).text = it
            else (findCachedView(R.id.text_view_adv_608) as TextView).visibility=View.INVISIBLE}

        k1.carrier.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_desc_608) as TextView).text = it
            else (findCachedView(R.id.text_view_desc_608) as TextView).visibility=View.INVISIBLE }
        k1.host.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_btn_608) as TextView).text = it
            else (findCachedView(R.id.text_view_btn_608) as TextView).visibility=View.INVISIBLE }

        // Sent once per render, after the fields are set. Posting another task would report again.
        reportUrls(trackUrls)
        reportAdEvent(adId, "adinviewshow", "w")

        // The whole frame and the button share the same server list, user agent, client id and
        // interactiveType, so a tap on either gives the same click handling.
        view.setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_btn_608) as TextView).setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_close_608) as TextView).setOnClickListener(
            AdClickHelper.closeListenerFactory(view)
        )
    }
    /**
     * Same steps as template 608, using the 609 layout and its ids. A change to one renderer needs
     * the same change in the other two.
     */
    private fun renderTemplate609(k1: DeviceProto.Connection?) {
        val layoutId = R.layout.layout_wk_native_ad_view_609
        val view = context?.let { LayoutInflater.from(it) }?.inflate(layoutId, this, true)
        if (view == null || k1 == null) return
        interactiveType = k1.sessionId
        trackUrls = k1.routesList
        k1.id?.let {
            val id = R.id.text_view_title_609
            (findCachedView(id) as TextView).text = it
        }

        k1.locationsList?.forEachIndexed { index, location ->
            location.city?.let {
                if (it.isNotEmpty() && index == 0) {
                    val id = R.id.image_1_609
                    val colorId = R.color.wk_native_ad_img_place_color
                    Glide.with(view).load(it).placeholder(colorId).into(findCachedView(id) as ImageView)
                }
            }
        }

        val adTagId = R.id.ad_tag_609
        k1.model.let { if (!it.isNullOrEmpty()) (findCachedView(adTagId) as TextView).text = it
        else (findCachedView(adTagId) as TextView).visibility=View.INVISIBLE }

        k1.vendor.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_adv_609) as TextView).text = it
            else (findCachedView(R.id.text_view_adv_609) as TextView).visibility=View.INVISIBLE}

        k1.carrier.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_desc_609) as TextView).text = it
            else (findCachedView(R.id.text_view_desc_609) as TextView).visibility=View.INVISIBLE }
        k1.host.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_btn_609) as TextView).text = it
            else (findCachedView(R.id.text_view_btn_609) as TextView).visibility=View.INVISIBLE }

        reportUrls(trackUrls)
        reportAdEvent(adId, "adinviewshow", "w")

        view.setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_btn_609) as TextView).setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_close_609) as TextView).setOnClickListener(
            AdClickHelper.closeListenerFactory(view)
        )
    }

    /**
     * Template 607 differs from the other two in loading up to three images.
     */
    private fun renderTemplate607(k1: DeviceProto.Connection?) {
        val layoutId = R.layout.layout_wk_native_ad_view_607
        val view = context?.let { LayoutInflater.from(it) }?.inflate(layoutId, this, true)
        if (view == null || k1 == null) return
        interactiveType = k1.sessionId
        trackUrls = k1.routesList
        k1.id?.let {
            val id = R.id.text_view_title_607
            (findCachedView(id) as TextView).text = it
        }

        // A location is skipped when its city is null or empty, so the slots need not be
        // contiguous. For example, cities "a", "", "c", "d" fill image_1 with "a" and image_3 with
        // "c", leave image_2 untouched, and ignore "d".
        k1.locationsList?.forEachIndexed { index, location ->
            location.city?.let {
                if (it.isNotEmpty()) {
                    when (index) {
                        0 -> {
                            val id = R.id.image_1_607
                            val colorId = R.color.wk_native_ad_img_place_color
                            Glide.with(view).load(it).placeholder(colorId).into(findCachedView(id) as ImageView)
                        }
                        1 -> {
                            val id = R.id.image_2
                            val colorId = R.color.wk_native_ad_img_place_color
                            Glide.with(view).load(it).placeholder(colorId).into(findCachedView(id) as ImageView)
                        }
                        2 -> {
                            val id = R.id.image_3
                            val colorId = R.color.wk_native_ad_img_place_color
                            Glide.with(view).load(it).placeholder(colorId).into(findCachedView(id) as ImageView)
                        }
                    }
                }
            }
        }

        val adTagId = R.id.ad_tag_607
        k1.model.let { if (!it.isNullOrEmpty()) (findCachedView(adTagId) as TextView).text = it
        else (findCachedView(adTagId) as TextView).visibility=View.INVISIBLE }

        k1.vendor.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_adv_607) as TextView).text = it
            else (findCachedView(R.id.text_view_adv_607) as TextView).visibility=View.INVISIBLE}

        k1.carrier.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_desc_607) as TextView).text = it
            else (findCachedView(R.id.text_view_desc_607) as TextView).visibility=View.INVISIBLE }
        k1.host.let {
            if (!it.isNullOrEmpty()) (findCachedView(R.id.text_view_btn_607) as TextView).text = it
            else (findCachedView(R.id.text_view_btn_607) as TextView).visibility=View.INVISIBLE }

        reportUrls(trackUrls)
        reportAdEvent(adId, "adinviewshow", "w")

        view.setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_btn_607) as TextView).setOnClickListener(
            AdClickHelper.clickListenerFactory(
                k1.serversList, k1.userAgent, k1.clientId, interactiveType, null, null
            )
        )
        (findCachedView(R.id.text_view_close_607) as TextView).setOnClickListener(
            AdClickHelper.closeListenerFactory(view)
        )
    }

    /**
     * findViewById 查找结果的 view 缓存
     */
    fun findCachedView(viewId: Int): View? {
        // The map is only created on the first lookup, so views that never render allocate none.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        // A missing id is looked up again on every call, because the stored null fails the null
        // check each time.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Holds the info and the view until the posted task runs, and reads info.connection only at
     * run time.
     */
    private class Template607Task(
        private val info: DeviceProto.DeviceInfo, private val view: WkNativeAdView
    ): Runnable {
        override fun run() {
            view.renderTemplate607(info.connection)
        }

    }

    /**
     * Same pattern as Template607Task, rendering the 608 layout.
     */
    private class Template608Task(
        private val info: DeviceProto.DeviceInfo, private val view: WkNativeAdView
    ): Runnable {
        override fun run() {
            view.renderTemplate608(info.connection)
        }

    }

    /**
     * Same pattern as Template607Task, rendering the 609 layout.
     */
    private class Template609Task(
            private val info: DeviceProto.DeviceInfo, private val view: WkNativeAdView
    ): Runnable {
        override fun run() {
            view.renderTemplate609(info.connection)
        }

    }

}
