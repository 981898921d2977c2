/*
 * Opens the ad_cache.db SQLite file at schema version 5 and creates the config and cache tables
 * from the SQL that the two schema objects supply. Upgrades replay one step per old version, while
 * any downgrade drops both tables and recreates them, discarding all cached data.
 */
package com.elbebex.wms.ads.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elbebex.wms.ads.schema.AdConfigTableSchema
import com.elbebex.wms.ads.schema.AdTableSchema
import com.elbebex.wms.ads.util.logError
import com.elbebex.wms.ads.util.runSafely

/**
 * Version 5 matches the last upgrade step, 4 to 5; a higher version with no matching branch in
 * onUpgrade would leave the tables unchanged.
 */
class AdCacheDatabaseHelper(context: Context?, factory: SQLiteDatabase.CursorFactory?) :
    SQLiteOpenHelper(context, "ad_cache.db", factory, 5) {

    private fun dropAllTables(db: SQLiteDatabase?) {
        runSafely {
            db?.execSQL("DROP TABLE IF EXISTS tb_ad_config")
            db?.execSQL("DROP TABLE IF EXISTS tb_ad")
            // Recreating right after the drop keeps both tables present with the current columns,
            // but empty.
            onCreate(db)
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        logError("DatabaseHelper:onCreate")
        db?.execSQL(AdConfigTableSchema.createTableSql())
        db?.execSQL(AdTableSchema.createTableSql())
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        dropAllTables(db)
    }

    /**
     * Runs each step from `oldVersion` up to `newVersion` in turn: from 1 it adds `ncrt`; from 2 it
     * adds five config columns; from 3 or 4 it rebuilds both tables empty.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        logError("oldVersion=$oldVersion,newVersion=$newVersion")
        // until excludes newVersion: going from 2 to 5 runs steps 2, 3 and 4, so the columns added
        // in step 2 are dropped in step 3 and the tables end up rebuilt by onCreate.
        for (version in oldVersion until newVersion) when (version) {
            1 -> {
                runSafely {
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD ncrt TEXT;"
                    )
                }
            }
            2 -> {
                runSafely {
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD frequency_day TEXT;"
                    )
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD interval_sec TEXT;"
                    )
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD pre TEXT;"
                    )
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD rt TEXT;"
                    )
                    db?.execSQL(
                        "ALTER TABLE tb_ad_config ADD splash_gclknotice TEXT;"
                    )
                }
            }
            3 -> {
                dropAllTables(db)
            }
            4 -> {
                // Starting from 3, steps 3 and 4 both run, so the empty tables are rebuilt twice.
                dropAllTables(db)
            }
        }
    }
}
