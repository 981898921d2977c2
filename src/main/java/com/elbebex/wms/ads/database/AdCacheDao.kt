/*
 * Writes ad-space settings and cached ad items through the app's ContentResolver, using the
 * content URIs from the two table schemas, and reports whether a cached item is older than its
 * expiry. Every function needs AdSdk.instance.context, which AdSdk.init sets; without it the
 * inserts do nothing and the check returns false. Config rows store every field as text, with a
 * default filled in for each field left null or empty.
 */
package com.elbebex.wms.ads.database

import android.content.ContentValues
import android.database.Cursor
import android.util.Base64
import com.ads.api.config.proto.AdSourceConfig
import com.app.proto.device.DeviceProto
import com.elbebex.wms.ads.AdSdk
import com.elbebex.wms.ads.schema.AdConfigTableSchema
import com.elbebex.wms.ads.schema.AdTableSchema
import com.elbebex.wms.ads.util.isExpired
import com.elbebex.wms.ads.util.toSplitString

/**
 * 插入广告配置数据
 */
@Synchronized
fun AdSourceConfig.AdSourceItem.insertAdConfig() {
    // @Synchronized on these top-level functions locks the file's facade class, so insertAdConfig
    // and insertAdCache never run at the same time; isCacheExpired takes no lock.
    val values = ContentValues();
    if (adspaceid.isNullOrEmpty()) return;
    values.put("adspaceid", adspaceid)
    if (fbidsList.isNullOrEmpty()) {
        values.put("fbids", "")
    } else {
        // Lists are joined into one text column by toSplitString; an empty list is stored as "".
        values.put("fbids", fbidsList.toSplitString())
    }
    if (gidsList.isNullOrEmpty()) {
        values.put("gids", "")
    } else {
        values.put("gids", gidsList.toSplitString())
    }
    if (fbadtype.isNullOrEmpty()) {
        values.put("fbadtype", "0");
    } else {
        values.put("fbadtype", fbadtype);
    }
    if (googleadtype.isNullOrEmpty()) {
        values.put("googleadtype", "0");
    } else {
        values.put("googleadtype", googleadtype);
    }
    if (adOrder.isNullOrEmpty()) {
        values.put("ad_order", "wgf");
    } else {
        values.put("ad_order", adOrder);
    }
    if (percent.isNullOrEmpty()) {
        values.put("percent", "100");
    } else {
        values.put("percent", percent);
    }
    if (expireTime.isNullOrEmpty()) {
        values.put("expire_time", "0");
    } else {
        values.put("expire_time", expireTime);
    }

    if (ncrt.isNullOrEmpty()) {
        // ncrt defaults by Google ad type: "0" only when googleadtype is exactly "3"; for example,
        // null or "2" gives "1".
        if (googleadtype.isNullOrEmpty() || googleadtype != "3") {
            values.put("ncrt", "1");
        } else {
            values.put("ncrt", "0");
        }
    } else {
        values.put("ncrt", ncrt);
    }

    if (frequencyDay.isNullOrEmpty()) {
        values.put("frequency_day", "0");
    } else {
        values.put("frequency_day", frequencyDay);
    }

    if (intervalSec.isNullOrEmpty()) {
        values.put("interval_sec", "0");
    } else {
        values.put("interval_sec", intervalSec);
    }

    if (pre.isNullOrEmpty()) {
        values.put("pre", "w");
    } else {
        values.put("pre", pre);
    }

    if (rt.isNullOrEmpty()) {
        values.put("rt", "wg");
    } else {
        values.put("rt", rt);
    }

    if (splashGclknotice.isNullOrEmpty()) {
        values.put("splash_gclknotice", "0");
    } else {
        values.put("splash_gclknotice", splashGclknotice);
    }
    if ( btnColor.isNullOrEmpty()) {
        values.put("btn_color", "#23c031");
    } else {
        values.put("btn_color",  btnColor);
    }
    if ( timeLoad.isNullOrEmpty()) {
        values.put("time_load", "2");
    } else {
        values.put("time_load",  timeLoad);
    }
    if ( enableClose.isNullOrEmpty()) {
        values.put("enable_close", "1");
    } else {
        values.put("enable_close",  enableClose);
    }
    if ( timeShow.isNullOrEmpty()) {
        values.put("time_show", "5");
    } else {
        values.put("time_show",  timeShow);
    }

    // With no context or resolver the row is dropped without any log, and the URI the insert
    // returns is not used.
    AdSdk.instance.context?.contentResolver?.let {
        it.insert(AdConfigTableSchema.AdConfigContentUri.contentUri, values )
    }
}

/**
 * 插入针对某一广告位的广告缓存
 * @param adSpaceId 广告位Id
 */
@Synchronized
fun DeviceProto.Item.insertAdCache(adSpaceId: String?) {
    if (null == adSpaceId || adSpaceId.isEmpty()) return

    val values = ContentValues()
    values.put("adId", adSpaceId)
    // Epoch milliseconds as text; isCacheExpired later reads this back and hands it to isExpired
    // with the expire value.
    values.put("time", System.currentTimeMillis().toString())
    values.put(
        "adSpace",
        Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)
    )
    AdSdk.instance.context?.contentResolver?.let {
        it.insert(AdTableSchema.AdContentUri.contentUri, values)
    }
}

/**
 * 判断广告缓存是否过期，没有缓存记录时视为过期
 */
fun isCacheExpired(adSpaceId: String?, expire: String?): Boolean {
    // An empty ID counts as not expired, unlike a missing row, which counts as expired.
    if (adSpaceId.isNullOrEmpty()) return false

    AdSdk.instance.context?.let {
        var isExpired = true
        var cursor: Cursor? = null
        try {
            cursor = it.contentResolver?.query(
                AdTableSchema.AdContentUri.contentUri,
                null,
                "adId=?",
                arrayOf(adSpaceId),
                null
            )
            // The returns inside let leave isCacheExpired itself; a null cursor is treated as
            // expired.
            if (null == cursor) return true

            // Only the first matching row is read, so when one adId has several rows, the query's
            // first result decides.
            val hasMove = cursor.moveToNext()
            if (hasMove) {
                // A missing time column throws and, through the catch, makes the result false.
                val string = cursor.getString(cursor.getColumnIndexOrThrow("time"))
                cursor.close()
                isExpired = isExpired(expire, string)
            } else {
                cursor.close()
            }
        } catch (e: Exception) {
            cursor?.close()
            return false
        } finally {
            cursor?.close()
        }
        return isExpired
    }
    // Reached only when AdSdk has no context.
    return false
}
