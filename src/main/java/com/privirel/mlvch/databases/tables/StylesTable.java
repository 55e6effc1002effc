/*
 * Describes the STYLES table and its StorIO queries: all styles, or only those whose type column
 * equals light or featured, newest id first, plus statements to create and empty the table.
 */
package com.privirel.mlvch.databases.tables;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class StylesTable {

    /**
     * Values stored in COLUMN_TYPE; QUERY_LIGHT and QUERY_FEATURED match them exactly, so a row
     * with any other type string is returned only by QUERY_ALL.
     */
    public static final String TYPE_LIGHT = "light";

    public static final String TYPE_FEATURED = "featured";

    public static final String TABLE = "STYLES";

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_IMG = "img";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_DESCRIPTION = "description";

    public static final String COLUMN_YEAR = "year";

    public static final String COLUMN_TYPE = "type";

    @NonNull
    public static final Query QUERY_ALL = Query.builder()
            .table(TABLE)
            .build();

    /**
     * The where and orderBy strings spell out type and _id instead of using the constants, so
     * renaming COLUMN_TYPE or COLUMN_ID means editing them too; light rows with ids 7, 3 and 5
     * come back as 7, 5, 3.
     */
    public static final Query QUERY_LIGHT = Query.builder()
            .table(TABLE)
            .where("type = ?")
            .whereArgs(TYPE_LIGHT)
            .orderBy("_id DESC")
            .build();

    public static final Query QUERY_FEATURED = Query.builder()
            .table(TABLE)
            .where("type = ?")
            .whereArgs(TYPE_FEATURED)
            .orderBy("_id DESC")
            .build();

    private StylesTable() {
        throw new IllegalStateException("No instances please");
    }

    @NonNull
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_IMG + " TEXT, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_YEAR + " TEXT, "
                + COLUMN_TYPE + " TEXT "
                + ");";
    }

    public static @NonNull
    String clearCachedStyles(){
        return "DELETE FROM " + TABLE;
    }
}
