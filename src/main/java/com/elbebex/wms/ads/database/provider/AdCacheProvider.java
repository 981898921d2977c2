/*
 * Maps each content Uri to one of two tables by its first path segment, then runs query, insert,
 * update and delete straight on the helper's database, passing selection and sort order through
 * unchanged. Observers of the Uri are notified only after a write that inserted or changed rows.
 */
package com.elbebex.wms.ads.database.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.elbebex.wms.ads.database.AdCacheDatabaseHelper;

/**
 * The ad cache database (ad_cache.db) behind content://AUTHORITY/tb_ad_config (one config row per ad
 * space) and content://AUTHORITY/tb_ad (the cached ad of an ad space). An insert replaces the row
 * with the same ad space id.
 */
public class AdCacheProvider extends ContentProvider {

    public static final String AUTHORITY = "com.elbebex.wms.ads.cache";

    private static final String TABLE_CONFIG = "tb_ad_config";
    private static final String TABLE_AD = "tb_ad";

    private AdCacheDatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new AdCacheDatabaseHelper(getContext(), null);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Each Uri of a known table reports a dir type, such as
        // vnd.android.cursor.dir/com.elbebex.wms.ads.cache.tb_ad. Any other Uri throws through
        // table().
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE removes a row that clashes on a unique or primary key constraint and
        // inserts the new one in its place. A result of -1 means the insert failed; it returns
        // null and sends no notification.
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Observers hear of a delete only when it removed rows; update behaves the same way.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private static String table(Uri uri) {
        // A path like /tb_ad/5 still resolves to tb_ad, since only the first segment is read.
        // Query, update and delete then act on the whole selection, not on row 5.
        String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (TABLE_CONFIG.equals(table) || TABLE_AD.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    private void notifyChange(Uri uri) {
        // getContext can be null, and in that case the notification is skipped.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
