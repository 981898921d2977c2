package com.raltarel.feed.database;

/**
 * One column of a table: its name, SQL type, default value (null for none) and whether it is the
 * primary key.
 */
public class TableField {
    public final String mName;
    public final String mType;
    public final String mDefault;
    public final boolean mPrimaryKey;

    public TableField(String name, String type, String defaultValue, boolean primaryKey) {
        mName = name;
        mType = type;
        mDefault = defaultValue;
        mPrimaryKey = primaryKey;
    }
}
