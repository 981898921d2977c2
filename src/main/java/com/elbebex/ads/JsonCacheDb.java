/*
 * SQLite store that maps a string key to one JSON text, with a use counter. getJson() returns the
 * stored text for a key and raises its usecount. putJson() overwrites the first matching row's
 * text and raises its count, or inserts a new row with count 0. Both methods are synchronized and
 * open and close the database on each call, so calls from different threads do not overlap on one
 * instance.
 */
package com.elbebex.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class JsonCacheDb extends SQLiteOpenHelper
{
  public JsonCacheDb(Context context)
  {
    super(context, "content.db", null, 1);
  }

  public final void onCreate(SQLiteDatabase db) {
    // jsonkey has no unique constraint; every lookup uses only the first row the query returns.
    db.execSQL("create table if not exists json_table (id integer primary key autoincrement, jsonkey text, json text, usecount integer)");
  }

  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A schema version change drops all cached JSON instead of migrating it.
    db.execSQL("drop table if exists json_table");
    onCreate(db);
  }

  public final synchronized String getJson(String jsonKey) {
    String json = null;
    int usecount = 0;
    int id = 0;
    SQLiteDatabase db = getWritableDatabase();
    Cursor cursor = db.rawQuery("select id, json, usecount from json_table where jsonkey = ?", new String[] { jsonKey });
    if (cursor != null) {
      // Only the first matching row is read and counted; no match returns null.
      if (cursor.moveToFirst()) {
        id = cursor.getInt(0);
        json = cursor.getString(1);
        usecount = cursor.getInt(2);
        db.execSQL("update json_table set usecount = ? where id = ?", new Object[] { Integer.valueOf(usecount + 1), Integer.valueOf(id) });
      }
      cursor.close();
    }
    // Closed on every call; the next call reopens it.
    db.close();
    return json;
  }

  public final synchronized void putJson(String jsonKey, String json)
  {
    int id = 0;
    int usecount = 0;
    SQLiteDatabase db = getWritableDatabase();
    Cursor cursor = db.rawQuery("select id, json, usecount from json_table where jsonkey = ?", new String[] { jsonKey });
    if (cursor != null) {
      ContentValues values = new ContentValues();
      values.put("json", json);
      if (cursor.moveToFirst()) {
        id = cursor.getInt(0);
        usecount = cursor.getInt(2);
        values.put("usecount", Integer.valueOf(usecount + 1));
        db.update("json_table", values, "id = ?", new String[] { String.valueOf(id) });
      } else {
        // New rows start at usecount 0; existing rows gain one on each write as well as on each
        // read.
        values.put("usecount", Integer.valueOf(0));
        values.put("jsonkey", jsonKey);
        db.insert("json_table", null, values);
      }
      cursor.close();
    }
    db.close();
  }
}
