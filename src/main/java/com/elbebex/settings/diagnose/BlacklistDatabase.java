/*
 * Singleton that reads every row of the TRBLACKINFO SQLite table into a list of BlacklistInfo
 * objects. Column values are matched by column name, so column order does not matter and unknown
 * columns are ignored. A ReentrantLock held for the whole query serializes reads made through this
 * instance's helper.
 */
package com.elbebex.settings.diagnose;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BlacklistDatabase {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static BlacklistDatabase instance;
    private SQLiteDatabase database;
    private Context context;
    private BlacklistDbHelper dbHelper = null;
    private Lock lock;

    private BlacklistDatabase(Context context) {
        this.context = context;
        this.dbHelper = BlacklistDbHelper.getInstance(context);
        lock = new ReentrantLock();
    }

    public static final BlacklistDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's avoids tying the singleton
            // to an activity's lifetime.
            instance = new BlacklistDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public final List<BlacklistInfo> queryBlacklist() {
        List<BlacklistInfo> blacklist = null;
        Cursor cursor = null;
        try {
            blacklist = new ArrayList<BlacklistInfo>();

            // Re-obtains the helper if it is missing; the constructor normally sets it.
            if (dbHelper == null && context != null) {
                this.dbHelper = BlacklistDbHelper.getInstance(context);
            }
            lock.lock();
            // The database handle is stored in a field and replaced on each query; it is not
            // closed here.
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM TRBLACKINFO", null);
            // Column names are read once; index i in the loop below refers to the same column in
            // this array.
            String[] columns = cursor.getColumnNames();
            BlacklistInfo item = null;
            while (cursor.moveToNext()) {
                item = new BlacklistInfo();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (columns[i].equals("PACKAGENAME")) {
                        item.setPackageName(cursor.getString(i));
                    } else if (columns[i].equals("STATTIME")) {
                        item.setStartTime(cursor.getLong(i));
                    } else if (columns[i].equals("ENDTIME")) {
                        item.setEndTime(cursor.getLong(i));
                    } else if (columns[i].equals("SNOTETR")) {
                        item.setSystemNoteTr(cursor.getLong(i));
                    } else if (columns[i].equals("NOTETIME")) {
                        item.setNoteTime(cursor.getLong(i));
                    } else if (columns[i].equals("CNOTETR")) {
                        item.setCustomNoteTr(cursor.getLong(i));
                    } else if (columns[i].equals("APPNAME")) {
                        item.setAppName(cursor.getString(i));
                    } else if (columns[i].equals("WARNTIMES")) {
                        item.setWarnTimes(cursor.getInt(i));
                    } else if (columns[i].equals("SHOWTIMES")) {
                        item.setShowTimes(cursor.getInt(i));
                    } else if (columns[i].equals("FREQUENCY")) {
                        item.setFrequency(cursor.getLong(i));
                    } else if (columns[i].equals("NOTETTYPE")) {
                        item.setNoteType(cursor.getInt(i));
                    } else if (columns[i].equals("USETIME")) {
                        item.setUseTime(cursor.getLong(i));
                    }
                }
                // One item per row; fields whose column is absent from the result keep their
                // defaults, null or 0.
                blacklist.add(item);
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // Errors are only printed; the caller then gets the rows collected before the failure,
            // possibly an empty list.
            e.printStackTrace();
        } finally {
            // Closing again here covers the exception path; the isClosed check avoids closing
            // twice after the normal path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            lock.unlock();
        }
        return blacklist;
    }
}
