/*
 * Holds one ad configuration record; as a data class, its equality, hashing and copy() all follow
 * its constructor values.
 */
package com.elbebex.wms.ads.bean

import com.app.proto.device.DeviceProto

/**
 * Every field has a default, so it can be built with no arguments; number-like settings are kept
 * as strings, and only the two ad lists can be reassigned.
 */
data class AdWrapper(
    val adId: String? = null,
    val source: String? = null,
    val expireTime: String? = null,
    val storeTime: String? = null,
    var googleAdArray: List<String>? = null,
    var facebookAdArray: List<String>? = null,
    val adSpace: DeviceProto.Item? = null,
    val googleAdType: String? = null,
    val fbAdType: String? = null,
    val percent: String? = null,
    val ncrt: String? = null,
    val frequencyDay: String = "0",
    val intervalSec: String = "0",
    val pre: String = "w",
    val rt: String = "wg",
    val splashGclknotice: String = "0",
    val btnColor: String = "#23c031",
    val timeLod: String = "2",
    val enableClose: String = "1",
    val timeShow: String = "5"
)
