/*
 * Describes the ad configuration table: its content URI under AdCacheProvider's authority and the
 * SQL that creates it.
 */
package com.elbebex.wms.ads.schema

import android.net.Uri

import com.elbebex.wms.ads.database.provider.AdCacheProvider

object AdConfigTableSchema {
    object AdConfigContentUri {
        val contentUri: Uri = Uri.parse(
            "content://" + AdCacheProvider.AUTHORITY + "/tb_ad_config"
        )
    }

    fun createTableSql(): String {
        // IF NOT EXISTS makes this a no-op when the table already exists, so added columns do not
        // reach old tables. adspaceid is UNIQUE, so a second row with the same id violates the
        // constraint.
        return "CREATE TABLE IF NOT EXISTS tb_ad_config( _id INTEGER PRIMARY KEY AUTOINCREMENT, adspaceid TEXT UNIQUE, fbids TEXT, gids TEXT, fbadtype TEXT, googleadtype TEXT, ad_order TEXT, expire_time TEXT, cache_count int default 0, percent TEXT, ncrt TEXT, frequency_day TEXT, interval_sec TEXT, pre TEXT, rt TEXT, splash_gclknotice TEXT, btn_color TEXT, time_load TEXT, enable_close TEXT, time_show TEXT);"
    }
}
