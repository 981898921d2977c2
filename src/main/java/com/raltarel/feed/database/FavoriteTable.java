/*
 * Holds the favorite table's schema as an ordered array of TableField and builds SQL strings from
 * it. The array order is the column order that cursorToFeedItem reads by index, so reordering or
 * inserting columns changes what each index means. Each command builder walks the array, or a key
 * map checked against it through findColumnIndex, and writes values into the SQL text directly
 * rather than using bind arguments.
 */
package com.raltarel.feed.database;

import java.util.HashMap;

public class FavoriteTable {
    public static final String NAME = "favorite";
    /**
     * Every field has no default and no primary key, so rows are identified only by SQLite's
     * rowid.
     */
    public static final TableField[] columns = {
            new TableField("newsid", "TEXT", null, false),
            new TableField("type", "INTEGER", null, false),
            new TableField("template", "INTEGER", null, false),
            new TableField("title", "TEXT", null, false),
            new TableField("author", "TEXT", null, false),
            new TableField("pics", "TEXT", null, false),
            new TableField("url", "TEXT", null, false),
            new TableField("extra", "TEXT", null, false),
            new TableField("date", "INTEGER", null, false)
    };

    /**
     * Linear search by exact, case-sensitive name; returns -1 when no column has that name.
     */
    public static int findColumnIndex(String name) {
        int MAX = columns.length;
        for (int i = 0; i < MAX; i++) {
            if (columns[i].mName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives, for example, "CREATE TABLE favorite (newsid TEXT,type INTEGER,...,date INTEGER)"; the
     * DEFAULT and PRIMARY KEY parts appear only for fields that set them.
     */
    public static String makeCreateTableCommand() {
        int MAX = columns.length;
        StringBuilder cmd = new StringBuilder();
        cmd.append("CREATE TABLE ").append(NAME).append(" (");
        for (int i = 0; i < MAX; i++) {
            if (i > 0) {
                cmd.append(",");
            }
            TableField field = columns[i];
            cmd.append(field.mName).append(" ");
            cmd.append(field.mType);
            if (field.mDefault != null) {
                cmd.append(" DEFAULT ");
                cmd.append(field.mDefault);
            }
            if (field.mPrimaryKey) {
                cmd.append(" ");
                cmd.append("PRIMARY KEY");
            }
        }
        cmd.append(")");
        return cmd.toString();
    }

    public static String makeInsertCommand() {
        int MAX = columns.length;
        StringBuilder cmd = new StringBuilder();
        cmd.append("INSERT INTO ").append(NAME).append(" (");
        // The result is a String.format template with %s for INTEGER and '%s' for TEXT, for
        // example "INSERT INTO favorite (newsid,type,template,title,...)
        // VALUES ('%s',%s,%s,'%s',...)".
        for (int i = 0; i < MAX; i++) {
            if (i > 0) {
                cmd.append(",");
            }
            cmd.append(columns[i].mName);
        }
        cmd.append(") ");
        cmd.append("VALUES (");
        for (int i = 0; i < MAX; i++) {
            if (i > 0) {
                cmd.append(",");
            }
            TableField field = columns[i];
            if (field.mType == "INTEGER") {
                cmd.append("%s");
            } else if (field.mType == "TEXT") {
                cmd.append("'%s'");
            }
        }
        cmd.append(")");
        return cmd.toString();
    }

    /**
     * Deletes by SQLite rowid, not by newsid.
     */
    public static String makeDeleteCommand(int id) {
        return "DELETE FROM " + NAME + " WHERE rowid=" + id;
    }

    /**
     * Returns "" for an empty map or if any key is not a column name. Example: {title: "it's"}
     * with id 7 gives "UPDATE favorite SET title='it''s' WHERE rowid=7".
     */
    public static String makeUpdateCommand(int id, HashMap<String, String> map) {
        if (map.size() == 0) {
            return "";
        }
        StringBuilder cmd = new StringBuilder();
        cmd.append("UPDATE ").append(NAME).append(" SET ");
        int i = 0;
        for (String key : map.keySet()) {
            if (i > 0) {
                cmd.append(",");
            }
            int idx = findColumnIndex(key);
            if (idx == -1) {
                return "";
            }
            TableField field = columns[idx];
            cmd.append(field.mName).append("=");
            if (field.mType == "INTEGER") {
                String value = map.get(key);
                // INTEGER values are added without quotes, exactly as given.
                cmd.append(value);
            } else if (field.mType == "TEXT") {
                String raw = map.get(key);
                // escape quotes so the value stays a single SQL string literal
                String value = "'" + (raw == null ? null : raw.replace("'", "''")) + "'";
                cmd.append(value);
            }
            i++;
        }
        cmd.append(" WHERE rowid=").append(id);
        return cmd.toString();
    }

    public static String makeQueryCommand(int id) {
        StringBuilder cmd = new StringBuilder();
        cmd.append("SELECT * FROM ");
        // An id of 0 or less selects the newest 2000 rows instead of a single row.
        if (id > 0) {
            cmd.append(NAME).append(" WHERE rowid=").append(id);
        } else {
            cmd.append(NAME).append(" ORDER BY date DESC LIMIT 2000 OFFSET 0");
        }
        return cmd.toString();
    }

    /**
     * pageNo is read only for its sign. If it is 0 or more, the query returns the next pageSize
     * rows older than timestamp. If it is negative, it returns the pageSize rows just newer than
     * timestamp. Both come newest first.
     */
    public static String makeQueryCommand(int pageNo, int pageSize, long timestamp) {
        String sql = null;
        if (pageNo >= 0) {
            sql = String.format("SELECT * FROM %s WHERE date<%s ORDER BY date DESC LIMIT %s", NAME, timestamp, pageSize);
        } else {
            // Example: dates 10, 20, 30, 40, timestamp 15 and pageSize 2. The inner query sorts
            // ascending and takes 20 and 30, the rows nearest the timestamp. The outer query
            // returns 30, 20.
            sql = String.format("SELECT * FROM (SELECT * FROM %s WHERE date>%s ORDER BY date ASC LIMIT %s) "
                    + " ORDER BY date DESC", NAME, timestamp, pageSize);
        }
        return sql;
    }
}
