/*
 * Opens the app's SQLite database and, when it is first created, builds the FEED, STYLES and JOBS
 * tables from each table class's CREATE statement.
 */
package com.privirel.mlvch.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.privirel.mlvch.databases.tables.FeedTable;
import com.privirel.mlvch.databases.tables.JobsTable;
import com.privirel.mlvch.databases.tables.StylesTable;

public class MlvchSqliteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mlvch_db";
    private static final int DB_VERSION = 1;

    public MlvchSqliteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Android runs this only when the database file does not exist yet; none of the three tables
     * references another, so their order carries no dependency.
     */
    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        db.execSQL(FeedTable.getCreateTableQuery());
        db.execSQL(StylesTable.getCreateTableQuery());
        db.execSQL(JobsTable.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
