/*
 * Each call looks up the table name from @DbTable and the columns from the annotated non-static
 * fields the class itself declares, so one class description drives schema, writes and reads.
 * updateTable has to have run for a class before insert, query or count can find its table. The
 * database opens lazily on first use and reopens if it was closed.
 */
package com.zennora.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SQLite store of objects whose class carries @DbTable and whose kept fields carry @DbColumn.
 * String fields are TEXT columns, int and long fields INTEGER columns. Every call answers -1 (or
 * null, or false) on a database error rather than throwing.
 */
public class DbEventStore {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;

    public DbEventStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Synchronized so two threads do not both open the database; a closed handle is replaced.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * Creates the class's table, or adds the columns an older table lacks.
     */
    public boolean updateTable(Class<?> type) {
        try {
            String table = tableOf(type);
            SQLiteDatabase db = getDatabase();
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                cursor.close();
            }
            if (existing.isEmpty()) {
                // For a type on table events with an annotated long seq and String body, this
                // builds CREATE TABLE IF NOT EXISTS events (seq INTEGER, body TEXT), with columns
                // in getDeclaredFields order.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
                String separator = "";
                for (Field field : columnsOf(type)) {
                    sql.append(separator).append(columnOf(field)).append(' ').append(sqlType(field));
                    separator = ", ";
                }
                db.execSQL(sql.append(')').toString());
            } else {
                // Columns are only added: a field that was removed keeps its column, and a changed
                // type keeps its old column type.
                for (Field field : columnsOf(type)) {
                    if (!existing.contains(columnOf(field))) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columnOf(field) + " " + sqlType(field));
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            Logger.error(e, "update table of %s error", type);
            return false;
        }
    }

    /**
     * Returns 1 when the row was written, -1 when it was not.
     */
    public int insert(Object item) {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columnsOf(item.getClass())) {
                Object value = field.get(item);
                if (value == null) {
                    values.putNull(columnOf(field));
                } else if (value instanceof String) {
                    values.put(columnOf(field), (String) value);
                } else {
                    // Every non-String value is stored through Number.longValue, so int and long
                    // fields both land in INTEGER columns; a value of another type throws and
                    // gives -1.
                    values.put(columnOf(field), ((Number) value).longValue());
                }
            }
            // SQLiteDatabase.insert answers the new row id, or -1 on failure; the id is reduced to
            // 1.
            return getDatabase().insert(tableOf(item.getClass()), null, values) == -1 ? -1 : 1;
        } catch (Throwable e) {
            Logger.error(e, "insert %s error", item);
            return -1;
        }
    }

    /**
     * Rows are built with the class's no-argument constructor; null on error.
     */
    public <T> List<T> query(Class<T> type, String where, String orderBy, int limit) {
        try {
            // The where clause carries no bound arguments, and the limit goes in as text.
            Cursor cursor = getDatabase().query(tableOf(type), null, where, null, null, null, orderBy, String.valueOf(limit));
            List<T> items = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    // Needs an accessible no-argument constructor; without one the exception makes
                    // the whole query null.
                    T item = type.newInstance();
                    for (Field field : columnsOf(type)) {
                        int index = cursor.getColumnIndex(columnOf(field));
                        // A column the table lacks, or a NULL value, leaves the field at its
                        // default.
                        if (index < 0 || cursor.isNull(index)) {
                            continue;
                        }
                        if (field.getType() == String.class) {
                            field.set(item, cursor.getString(index));
                        } else if (field.getType() == int.class) {
                            field.setInt(item, cursor.getInt(index));
                        } else {
                            field.setLong(item, cursor.getLong(index));
                        }
                    }
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
            return items;
        } catch (Throwable e) {
            Logger.error(e, "query %s error", type);
            return null;
        }
    }

    public int count(Class<?> type) {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + tableOf(type), null);
            try {
                // COUNT(*) gives one row, so 0 means an empty table while -1 means the query
                // failed, as with a missing table.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Throwable e) {
            Logger.error(e, "count %s error", type);
            return -1;
        }
    }

    public int delete(String table, String where, String[] whereArgs) {
        try {
            // The table is named directly rather than through @DbTable; the result is the number
            // of deleted rows.
            return getDatabase().delete(table, where, whereArgs);
        } catch (Throwable e) {
            Logger.error(e, "delete from %s error", table);
            return -1;
        }
    }

    private static String tableOf(Class<?> type) {
        // A class without @DbTable gets null here and throws, which each caller turns into its
        // error value.
        return type.getAnnotation(DbTable.class).value();
    }

    private static String columnOf(Field field) {
        return field.getAnnotation(DbColumn.class).value();
    }

    private static String sqlType(Field field) {
        return field.getType() == String.class ? "TEXT" : "INTEGER";
    }

    private static List<Field> columnsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            // Only fields declared by the class itself count, not inherited ones, and static
            // fields are skipped.
            if (field.isAnnotationPresent(DbColumn.class) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
