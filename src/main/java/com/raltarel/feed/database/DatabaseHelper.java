/*
 * Stores feed items in a SQLite database named feedsdk.db, in a favorite table and a history
 * table, and reads them back in pages ordered by date. Each add copies the item's fields into one
 * row; video items also get an extra JSON holding src and dura, and cursorToFeedItem later turns
 * that back into a VideoItem. Each instance method opens the database, does one operation and
 * closes it again. The static async methods run the write methods on MsgApplication's slave
 * executor; the static sync methods run the queries on the calling thread. In both cases a new
 * helper is built from the application context, and exceptions are logged rather than thrown.
 */
package com.raltarel.feed.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "feedsdk.db";
    /**
     * Only version 1 exists, so onCreate builds both tables and onUpgrade changes no schema.
     */
    static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created together, the first time the file is opened.
        db.execSQL(HistoryTable.makeCreateTableCommand());
        db.execSQL(FavoriteTable.makeCreateTableCommand());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Uses SQLiteOpenHelper's default downgrade handling.
        super.onDowngrade(db, oldVersion, newVersion);
        BLLog.i("onDowngrade old:%s new:%s", oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs; existing tables and rows are left as they are.
        BLLog.i("onUpgrade old:%s new:%s", oldVersion, newVersion);
    }

    /**
     * Returns true if the item is already a favorite, without writing. It returns false for a null
     * item, no database, or a failed insert.
     */
    public final boolean addFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        long rowId = 0;

        Cursor cursor = db.rawQuery("SELECT * FROM " + FavoriteTable.NAME + " WHERE newsid=?", new String[]{item.getID()});
        // A duplicate newsid counts as success and no second row is added, because the schema has
        // no unique key.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        // Add columns to values.
        values.put("newsid", item.getID());
        values.put("type", item.getType());

        {
            // These templates are stored as template 105.
            int template = item.getTemplate();
            // Example: an item with template 108 is stored with template 105; every other value is
            // stored unchanged.
            switch (template) {
                case 123:
                case 108:
                case 114:
                    template = 105;
                    break;
            }
            values.put("template", template);
        }

        values.put("title", item.getTitle());
        values.put("url", item.getURL());
        values.put("pics", item.getPicsAsJSONArray().toString());
        // The time of saving, in milliseconds, is the date column that the paging queries sort and
        // filter on.
        values.put("date", System.currentTimeMillis());

        // Only VideoItem rows get extra; if building the JSON fails, the row is still inserted
        // without it.
        if (item instanceof VideoItem) {
            VideoItem vitem = (VideoItem) item;
            String videoSrc = vitem.getVideoUrl();
            long videoDura = vitem.getTotalTime();
            try {
                JSONObject jotmp = new JSONObject();
                jotmp.put("src", videoSrc);
                jotmp.put("dura", videoDura);

                values.put("extra", jotmp.toString());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        // insert returns -1 on failure, so rowId > 0 means a row was written.
        rowId = db.insert(FavoriteTable.NAME, null, values);
        db.close();
        return rowId > 0;
    }

    /**
     * Any exception counts as "not a favorite"; the database is closed in every path through
     * finally.
     */
    public final boolean isFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return false;
        }
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + FavoriteTable.NAME + " WHERE newsid=?", new String[]{item.getID()});
            if (cursor == null) {
                return false;
            }
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        } catch (Exception e) {
            BLLog.e(e);
        } finally {
            db.close();
        }
        return false;
    }

    /**
     * True only if at least one row with this newsid was deleted.
     */
    public final boolean removeFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        int affectRows = 0;
        affectRows = db.delete(FavoriteTable.NAME, "newsid = ?", new String[]{item.getID()});
        db.close();
        return affectRows > 0;
    }

    /**
     * Re-adding an item replaces its history row, so it gets a fresh date and moves to the top of
     * the date-ordered pages.
     */
    public final boolean addHistory(FeedItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }

        // The old row is deleted first because the table has no unique key, and a plain insert
        // would create a duplicate.
        db.delete("history", "newsid = ?", new String[]{item.getID()});

        long rowId = 0;
        ContentValues values = new ContentValues();
        // Add columns to values.
        values.put("newsid", item.getID());
        values.put("type", item.getType());

        {
            // These templates are stored as template 105.
            int template = item.getTemplate();
            switch (template) {
                case 123:
                case 108:
                case 114:
                    template = 105;
                    break;
            }
            values.put("template", template);
        }

        values.put("title", item.getTitle());
        values.put("url", item.getURL());
        values.put("pics", item.getPicsAsJSONArray().toString());
        values.put("date", System.currentTimeMillis());

        if (item instanceof VideoItem) {
            VideoItem vitem = (VideoItem) item;
            String videoSrc = vitem.getVideoUrl();
            long videoDura = vitem.getTotalTime();
            try {
                JSONObject jotmp = new JSONObject();
                jotmp.put("src", videoSrc);
                jotmp.put("dura", videoDura);

                values.put("extra", jotmp.toString());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        rowId = db.insert("history", null, values);
        db.close();
        return rowId > 0;
    }

    public final boolean removeHistory(FeedItem item) {
        if (item == null) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        int affectRows = 0;
        affectRows = db.delete("history", "newsid = ?",
                new String[]{item.getID()});
        db.close();
        return affectRows > 0;
    }

    /**
     * Reads columns by position, following FavoriteTable.columns: 0 newsid, 1 type, 2 template, 3
     * title, 5 pics, 6 url, 7 extra, 8 date. Column 4 is skipped.
     */
    public final FeedItem cursorToFeedItem(Cursor cursor) {
        try {
            String id = cursor.getString(0);
            int type = cursor.getInt(1);
            int template = cursor.getInt(2);
            String title = cursor.getString(3);
            String pics = cursor.getString(5);
            String url = cursor.getString(6);
            String extra = cursor.getString(7);
            long ts = cursor.getLong(8);
            ExtFeedItem fitem = null;
            // Types 1 and 3 are rebuilt as VideoItem from the src and dura keys that the add
            // methods wrote to extra.
            if (type == 3 || type == 1) {
                VideoItem item = new VideoItem();
                JSONObject jo = new JSONObject(extra);
                String src = jo.getString("src");
                long dura = jo.getLong("dura");
                item.setVideoUrl(src);
                item.setTotalTime(dura);
                fitem = item;
            } else {
                fitem = new NewsItem();
            }
            fitem.setID(id);
            fitem.setType(type);
            fitem.setTemplate(template);
            fitem.setTitle(title);
            fitem.setURL(url);
            fitem.setFeedDate(ts);
            // pics holds the JSON array text written by getPicsAsJSONArray; each entry is added
            // back in order.
            JSONArray ja = new JSONArray(pics);
            for (int i = 0, length = ja.length(); i < length; i++) {
                fitem.addPic(ja.getString(i));
            }
            return fitem;
        } catch (Exception e) {
            // Any failure while parsing, such as missing extra keys or invalid JSON, makes this
            // row null, and the list queries skip it.
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Returns null if no database is available or the query throws. Otherwise it returns a list,
     * possibly empty, in the order from FavoriteTable.makeQueryCommand.
     */
    public final ArrayList<FeedItem> queryFavoriteList(int pageNo, int pageSize, long timestamp) {
        BLLog.d("queryFavoriteList pageNo:%s count:%s ts:%s", pageNo, pageSize, timestamp);
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        ArrayList<FeedItem> items = null;
        String sql = FavoriteTable.makeQueryCommand(pageNo, pageSize, timestamp);
        BLLog.d("sql:" + sql);

        try {
            // The SQL has the values already formatted into it, so no bind arguments are passed.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            items = new ArrayList<FeedItem>();
            while (cursor.moveToNext()) {

                FeedItem item = cursorToFeedItem(cursor);
                // Rows that cannot be parsed are left out, so a page can have fewer than pageSize
                // items.
                if (item != null) {
                    items.add(item);
                }
            }
            cursor.close();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            db.close();
        }
        return items;
    }

    /**
     * Also returns false when the table was already empty, because then no rows are affected.
     */
    public final boolean clearFavorites() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        int affectRows = 0;
        affectRows = db.delete(FavoriteTable.NAME, null, null);
        db.close();
        return affectRows > 0;
    }

    public final boolean clearHistory() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        int affectRows = 0;
        affectRows = db.delete("history", null, null);
        db.close();
        return affectRows > 0;
    }

    /**
     * Same paging and null rules as queryFavoriteList; here the SQL and its bind arguments come
     * from HistoryTable.
     */
    public final ArrayList<FeedItem> queryHistoryList(int pageNo, int pageSize, long timestamp) {
        BLLog.d("queryHistoryList pageNo:%s count:%s ts:%s", pageNo, pageSize, timestamp);
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        ArrayList<FeedItem> items = null;
        String sql = HistoryTable.makeQueryCommand(pageNo, pageSize, timestamp);
        BLLog.d("sql:" + sql);

        try {
            Cursor cursor = db.rawQuery(sql, HistoryTable.makeQueryArgs(pageSize, timestamp));
            if (cursor == null) {
                return null;
            }
            items = new ArrayList<FeedItem>();
            while (cursor.moveToNext()) {

                FeedItem item = cursorToFeedItem(cursor);
                if (item != null) {
                    items.add(item);
                }
            }
            cursor.close();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            db.close();
        }
        return items;
    }


    /*
        async
     */

    public static void asyncInsertFavorite(final FeedItem item) {
        // The write runs later on the slave executor, so the caller gets no result and cannot tell
        // whether it worked. The other async methods follow the same pattern.
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.addFavorite(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteFavorite(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.removeFavorite(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteAllFavorite() {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.clearFavorites();
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncInsertHistory(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.addHistory(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteHistory(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.removeHistory(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteAllHistory() {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
                    dbHelper.clearHistory();
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns null if anything throws, the same as a missing
     * database.
     */
    public static ArrayList<FeedItem> syncQueryFavoriteList(int pageNo, int pageSize, long timestamp) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
            return dbHelper.queryFavoriteList(pageNo, pageSize, timestamp);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Runs on the calling thread; any exception gives false.
     */
    public static boolean syncQueryFavorite(FeedItem item) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
            return dbHelper.isFavorite(item);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return false;
    }

    public static ArrayList<FeedItem> syncQueryHistoryList(int pageNo, int pageSize, long timestamp) {
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(MsgApplication.getAppContext());
            return dbHelper.queryHistoryList(pageNo, pageSize, timestamp);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }
}
