/*
 * Describes the JOBS table: column names, a CREATE statement typing ids, priority, processing time
 * and pending position as INTEGER and the rest as TEXT, and a statement that empties it.
 */
package com.privirel.mlvch.databases.tables;

import android.support.annotation.NonNull;

public class JobsTable {

    public static final String TABLE = "JOBS";

    /**
     * Unlike FEED and STYLES, the key column here is named id, not _id.
     */
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_USER_ID = "user_id";

    public static final String COLUMN_STATUS = "status";

    public static final String COLUMN_STYLE_IMG = "style_img";

    public static final String COLUMN_PRIORITY = "priority";

    public static final String COLUMN_ORIGINAL_IMAGE = "original_img";

    public static final String COLUMN_PROCESSING_TIME = "processing_time";

    public static final String COLUMN_PENDING_POSITION = "pending_position";

    public static final String COLUMN_STYLE_ID = "style_id";

    public static final String COLUMN_PROCESSED_IMG = "processed_img";

    /**
     * The constructor is public but throws, so any instantiation fails at runtime.
     */
    public JobsTable() {
        throw new IllegalStateException("No instances please");
    }

    public static @NonNull String getCreateTableQuery(){
        return "CREATE TABLE " + TABLE + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_USER_ID + " INTEGER, " +
                COLUMN_STATUS + " TEXT, " +
                COLUMN_STYLE_IMG + " TEXT, " +
                COLUMN_PRIORITY + " INTEGER, " +
                COLUMN_ORIGINAL_IMAGE + " TEXT, " +
                COLUMN_PROCESSING_TIME + " INTEGER, " +
                COLUMN_PENDING_POSITION + " INTEGER, " +
                COLUMN_STYLE_ID + " INTEGER, " +
                COLUMN_PROCESSED_IMG + " TEXT);";
    }


    /**
     * Only builds the DELETE text; executing it removes all jobs and leaves the table in place.
     */
    public static String clearCachedJobs(){
        return "DELETE FROM " + TABLE;
    }
}
