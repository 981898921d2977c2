/*
 * Keeps one helper per process, created on the first getInstance with the application context so
 * that a passed activity is not kept alive. SQLiteOpenHelper opens or creates blacklist.db at
 * version 1.
 */
package com.elbebex.settings.diagnose;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The blacklist database: one table, TRBLACKINFO, one row per watched app, as BlacklistDatabase
 * reads it.
 */
public final class BlacklistDbHelper extends SQLiteOpenHelper {

    private static final String NAME = "blacklist.db";
    private static final int VERSION = 1;

    private static BlacklistDbHelper sInstance;

    private BlacklistDbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized BlacklistDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlacklistDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; PACKAGENAME is the primary key, so
        // each package has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS TRBLACKINFO (PACKAGENAME TEXT PRIMARY KEY, STATTIME INTEGER, "
                + "ENDTIME INTEGER, SNOTETR INTEGER, NOTETIME INTEGER, CNOTETR INTEGER, APPNAME TEXT, "
                + "WARNTIMES INTEGER, SHOWTIMES INTEGER, FREQUENCY INTEGER, NOTETTYPE INTEGER, USETIME INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
