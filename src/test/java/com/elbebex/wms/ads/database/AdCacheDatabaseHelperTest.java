package com.elbebex.wms.ads.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An ad cache database of an old version is brought to the current schema step by step. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheDatabaseHelperTest {

    @Test
    public void aVersionOneDatabaseGetsEveryLaterColumn() {
        Application app = RuntimeEnvironment.getApplication();
        // The file name must match the helper's database, so that the helper opens this old file
        // instead of creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ad_cache.db"), null);
        old.execSQL("CREATE TABLE tb_ad_config(_id INTEGER PRIMARY KEY AUTOINCREMENT, adspaceid TEXT UNIQUE, "
                + "fbids TEXT, gids TEXT, fbadtype TEXT, googleadtype TEXT, ad_order TEXT, expire_time TEXT, "
                + "cache_count int default 0, percent TEXT)");
        old.execSQL("CREATE TABLE tb_ad(_id INTEGER PRIMARY KEY AUTOINCREMENT, adId TEXT UNIQUE, time TEXT, adSpace TEXT)");
        // The version is set and the connection closed before the helper opens the file, so the
        // helper sees version 1 and starts its upgrade from there.
        old.setVersion(1);
        old.close();

        // getWritableDatabase is the call that runs the upgrade.
        SQLiteDatabase db = new AdCacheDatabaseHelper(app, null).getWritableDatabase();
        assertEquals(5, db.getVersion());
        List<String> columns = new ArrayList<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(tb_ad_config)", null)) {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndexOrThrow("name")));
            }
        }
        // containsAll also allows columns beyond these, and on failure the message lists the
        // columns actually present.
        assertTrue(columns.toString(), columns.containsAll(List.of("ncrt", "frequency_day", "splash_gclknotice",
                "btn_color", "time_load", "enable_close", "time_show")));
        db.close();
    }
}
