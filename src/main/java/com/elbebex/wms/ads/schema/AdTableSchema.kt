/*
 * Describes the ad table: its content URI under AdCacheProvider's authority and its creation SQL.
 */
package com.elbebex.wms.ads.schema

import android.net.Uri

import com.elbebex.wms.ads.database.provider.AdCacheProvider

object AdTableSchema {
    object AdContentUri {
        val contentUri: Uri = Uri.parse(
            "content://" + AdCacheProvider.AUTHORITY + "/tb_ad"
        )
    }

    fun createTableSql(): String {
        // adId is UNIQUE, so each ad id can appear in only one row.
        return "CREATE TABLE IF NOT EXISTS tb_ad( _id INTEGER PRIMARY KEY AUTOINCREMENT, adId TEXT UNIQUE, time TEXT,  adSpace TEXT);"
    }
}
