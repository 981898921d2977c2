package com.raltarel.feed.database;

/**
 * Schema and paging query of the reading history. Its rows have the favorite table's columns, as
 * DatabaseHelper.cursorToFeedItem reads both by the same positions.
 */
public class HistoryTable {
    public static final String NAME = "history";
    public static final TableField[] columns = FavoriteTable.columns;

    public static String makeCreateTableCommand() {
        StringBuilder cmd = new StringBuilder();
        cmd.append("CREATE TABLE ").append(NAME).append(" (");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                cmd.append(",");
            }
            TableField field = columns[i];
            cmd.append(field.mName).append(" ").append(field.mType);
            if (field.mDefault != null) {
                cmd.append(" DEFAULT ").append(field.mDefault);
            }
            if (field.mPrimaryKey) {
                cmd.append(" PRIMARY KEY");
            }
        }
        cmd.append(")");
        return cmd.toString();
    }

    /**
     * The page of rows read before the timestamp (pageNo >= 0), newest first, or the page read just
     * after it (pageNo < 0), also newest first; its values are {@link #makeQueryArgs}.
     */
    public static String makeQueryCommand(int pageNo, int pageSize, long timestamp) {
        if (pageNo >= 0) {
            return "SELECT * FROM " + NAME + " WHERE date<? ORDER BY date DESC LIMIT CAST(? AS INTEGER)";
        }
        return "SELECT * FROM (SELECT * FROM " + NAME + " WHERE date>? ORDER BY date ASC LIMIT CAST(? AS INTEGER))"
                + " ORDER BY date DESC";
    }

    public static String[] makeQueryArgs(int pageSize, long timestamp) {
        return new String[]{String.valueOf(timestamp), String.valueOf(pageSize)};
    }
}
