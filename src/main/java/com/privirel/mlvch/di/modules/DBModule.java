/*
 * Supplies the database layer: an MlvchSqliteOpenHelper built on the app context, then a
 * StorIOSQLite on that helper that can map FeedModel, StylesModel and JobModel objects to rows.
 * StorIO needs the helper when it is built, so the helper is its own binding and arrives as a
 * parameter.
 */
package com.privirel.mlvch.di.modules;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.privirel.mlvch.databases.MlvchSqliteOpenHelper;
import com.privirel.mlvch.models.FeedModel;
import com.privirel.mlvch.models.FeedModelSQLiteTypeMapping;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.JobModelSQLiteTypeMapping;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.StylesModelSQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the database helper and StorIO with the FEED, STYLES and JOBS mappings.
 */
@Module
public class DBModule {

    /**
     * Singleton, so StorIO and any other user of SQLiteOpenHelper share one helper and one
     * database.
     */
    @Provides
    @Singleton
    SQLiteOpenHelper provideSQLiteOpenHelper(Context context) {
        return new MlvchSqliteOpenHelper(context);
    }

    @Provides
    @Singleton
    StorIOSQLite provideStorIOSQLite(SQLiteOpenHelper sqLiteOpenHelper) {
        // Each model class used with this StorIO needs its mapping added here; without one StorIO
        // has no way to turn that class into rows or back.
        return DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(sqLiteOpenHelper)
                .addTypeMapping(FeedModel.class, new FeedModelSQLiteTypeMapping())
                .addTypeMapping(StylesModel.class, new StylesModelSQLiteTypeMapping())
                .addTypeMapping(JobModel.class, new JobModelSQLiteTypeMapping())
                .build();
    }
}
