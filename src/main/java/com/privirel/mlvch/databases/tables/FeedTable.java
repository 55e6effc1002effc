/*
 * Describes the FEED table for raw SQL and StorIO: its column names, the same names prefixed with
 * the table name for joined queries, a query over all rows, and statements to create and empty it.
 */
package com.privirel.mlvch.databases.tables;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class FeedTable {

    @NonNull
    public static final String TABLE = "FEED";

    /**
     * Selects every row with no filter and no ordering.
     */
    @NonNull
    public static final Query QUERY_ALL = Query.builder()
            .table(TABLE)
            .build();

    /**
     * As an INTEGER PRIMARY KEY this column aliases SQLite's rowid, so inserting a row without it
     * assigns a fresh id.
     */
    @NonNull
    public static final String COLUMN_ID = "_id";

    @NonNull
    public static final String COLUMN_USER = "user";

    @NonNull
    public static final String COLUMN_URL = "url";

    @NonNull
    public static final String COLUMN_PROFILE_PIC = "profile_pic";

    @NonNull
    public static final String COLUMN_LIKES = "likes";

    @NonNull
    public static final String COLUMN_CAPTION = "caption";

    /**
     * Qualified forms such as FEED._id keep names unambiguous when a query joins tables that share
     * a column name like _id.
     */
    public static final String COLUMN_ID_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_ID;

    public static final String COLUMN_USER_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_USER;

    public static final String COLUMN_URL_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_URL;

    public static final String COLUMN_PROFILE_PIC_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_PROFILE_PIC;

    public static final String COLUMN_LIKES_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_LIKES;

    public static final String COLUMN_CAPTION_WITH_TABLE_PREFIX = TABLE + "." + COLUMN_CAPTION;

    private FeedTable() {
        throw new IllegalStateException("No instances please");
    }

    @NonNull
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + TABLE + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_USER + " TEXT , "
                + COLUMN_URL + " TEXT , "
                + COLUMN_PROFILE_PIC + " TEXT , "
                + COLUMN_LIKES + " TEXT , "
                + COLUMN_CAPTION + " TEXT "
                + ");";
    }

    /**
     * Returns the SQL only; the caller must execute it, and it deletes all rows while keeping the
     * table.
     */
    public static @NonNull String clearCachedFeeds(){
        return "DELETE FROM " + TABLE;
    }


}
