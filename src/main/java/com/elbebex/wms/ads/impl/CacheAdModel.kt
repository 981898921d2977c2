/*
 * Builds an AdWrapper for one ad space from rows read through two content provider URIs and passes
 * it to the AdCallback. loadAd first reads the config row whose adspaceid matches, taking its
 * Facebook and Google id lists and its string settings. It then looks up the ad-table row whose
 * adId equals the same space id, Base64-decodes its adSpace column into a DeviceProto.Item, and
 * lets that item's path and tags replace the config order and id lists. Failures come back as
 * negative codes: -1 for an empty space id, -8 when no config row exists, and -2 for any exception
 * while reading.
 */
package com.elbebex.wms.ads.impl

import android.util.Base64
import com.app.proto.device.DeviceProto
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.bean.AdWrapper
import com.elbebex.wms.ads.schema.AdConfigTableSchema
import com.elbebex.wms.ads.schema.AdTableSchema
import com.elbebex.wms.ads.iinterface.AdCallback
import com.elbebex.wms.ads.iinterface.IContract
import com.elbebex.wms.ads.util.toCommonList

class CacheAdModel : IContract.IAdModel<AdWrapper> {
    override fun loadAd(adSpaceId: String?, thirdId: String?, callback: AdCallback<AdWrapper>?) {
        if (adSpaceId.isNullOrEmpty()) {
            callback?.loadFailed(-1, "adCacheModel adUnitId is null")
            return
        }
        // When there is no context or content resolver, the query is skipped and no callback is
        // made at all; the same happens if query returns a null cursor.
        val contentProvider = AdSdk.instance.context?.contentResolver
        contentProvider?.query(AdConfigTableSchema.AdConfigContentUri.contentUri, null, "adspaceid=?",
                arrayOf(adSpaceId), null)?.use {
            // The return exits loadAd from inside the inline use block, and use still closes the
            // cursor.
            if (it.count == 0) {
                callback?.loadFailed(-8, null)
                return
            }
            try {
                // Only the first matching row is read; any further rows for the same space id are
                // ignored.
                if (it.moveToNext()) {
                    var fbAd: List<String>? = null
                    var googleAd: List<String>? = null
                    // The fbids and gids columns are optional, and a missing column or empty value
                    // leaves that list null, while every column below uses getColumnIndexOrThrow,
                    // whose IllegalArgumentException falls into the catch and becomes -2.
                    val fbadIdx = it.getColumnIndex("fbids")
                    val fbAdstr = if (fbadIdx != -1) it.getString(fbadIdx) else null
                    if (!fbAdstr.isNullOrEmpty()) {
                        fbAd = fbAdstr.toCommonList()
                    }
                    val googleAdIdx = it.getColumnIndex("gids")
                    val googleAdstr = if (googleAdIdx != -1) it.getString(googleAdIdx) else null
                    if (!googleAdstr.isNullOrEmpty()) {
                        googleAd = googleAdstr.toCommonList()
                    }
                    val googlead_type = it.getString(it.getColumnIndexOrThrow("googleadtype"))
                    val fbadType = it.getString(it.getColumnIndexOrThrow("fbadtype"))
                    var adOrder = it.getString(it.getColumnIndexOrThrow("ad_order"))
                    val expireTime = it.getString(it.getColumnIndexOrThrow("expire_time"))
                    val percent = it.getString(it.getColumnIndexOrThrow("percent"))
                    val ncrt = it.getString(it.getColumnIndexOrThrow("ncrt"))
                    val frequencyDay = it.getString(it.getColumnIndexOrThrow("frequency_day"))
                    val intervalSec = it.getString(it.getColumnIndexOrThrow("interval_sec"))
                    val pre = it.getString(it.getColumnIndexOrThrow("pre"))
                    val rt = it.getString(it.getColumnIndexOrThrow("rt"))
                    val splash_gclknotice = it.getString(it.getColumnIndexOrThrow("splash_gclknotice"))
                    val btn_color = it.getString(it.getColumnIndexOrThrow("btn_color"))
                    val time_load = it.getString(it.getColumnIndexOrThrow("time_load"))
                    val enable_close = it.getString(it.getColumnIndexOrThrow("enable_close"))
                    val time_show = it.getString(it.getColumnIndexOrThrow("time_show"))
                    var adInfo: DeviceProto.Item? = null
                    var time: String? = null
                    val adInfoContentProvider = AdSdk.instance.context?.contentResolver
                    // The query result is nullable here, so use runs even for a null cursor and
                    // the null check happens inside; with no row, adInfo and time stay null.
                    adInfoContentProvider?.query(AdTableSchema.AdContentUri.contentUri, null, "adId=?",
                            arrayOf(adSpaceId), null).use { cursor ->
                        if (cursor != null && cursor.moveToNext()) {
                            // Malformed Base64 makes decode throw, which is reported as -2 rather
                            // than skipping the ad-table data.
                            adInfo = DeviceProto.Item.fromBytes(Base64.decode(cursor.getString(cursor.getColumnIndexOrThrow("adSpace")), Base64.DEFAULT))
                            time = cursor.getString(cursor.getColumnIndexOrThrow("time"))
                        }
                    }
                    // The override happens only when the item has both a non-empty path and a
                    // non-empty tag list; otherwise the config row's order and id lists are kept.
                    if (adInfo != null) {
                        val order = adInfo.path
                        if (!order.isNullOrEmpty()) {
                            val thirdadidList: MutableList<String>? = adInfo.tagsList
                            if (!thirdadidList.isNullOrEmpty()) {
                                adOrder = order
                                val googleTagList = mutableListOf<String>()
                                val fbTagList = mutableListOf<String>()
                                // Each order character tells who serves the id at the same index: F/f Facebook, G/g Google
                                var idx = 0
                                // The loop stops at the shorter of path and tags, and characters
                                // other than F or G drop their id. Example: path "GfG" with tags
                                // [a, b, c] gives Google [a, c], Facebook [b] and ad order "GfG".
                                loop@ while (idx < order.length) {
                                    if (idx >= thirdadidList.size) {
                                        break@loop
                                    }
                                    when (order[idx]) {
                                        'F', 'f' -> {
                                            fbTagList.add(thirdadidList[idx])
                                        }
                                        'G', 'g' -> {
                                            googleTagList.add(thirdadidList[idx])
                                        }
                                    }
                                    idx++
                                }
                                // A list replaces the config one only when non-empty, so a path
                                // holding only G letters keeps the config fbids list.
                                if (googleTagList.isNotEmpty()) {
                                    googleAd = googleTagList
                                }
                                if (fbTagList.isNotEmpty()) {
                                    fbAd = fbTagList
                                }
                            }
                        }
                    }
                    // time comes only from the ad-table row and is null when that row is missing.
                    val adWrapper = AdWrapper(adSpaceId, adOrder, expireTime, time,
                            googleAd, fbAd, adInfo, googlead_type, fbadType, percent, ncrt,
                            frequencyDay, intervalSec, pre, rt, splash_gclknotice, btn_color, time_load,
                            enable_close, time_show)
                    callback?.loadSuccess(adWrapper)
                }
            } catch (e: Exception) {
                // Any exception, including one thrown inside the nested query, reaches the
                // callback as code -2 with its message.
                callback?.loadFailed(-2, e.message)
            }
        }
    }
}
