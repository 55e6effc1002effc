/*
 * Bundles the JOBS put, get and delete resolvers so StorIO can store, read and remove JobModel
 * rows, with deletes matched on id.
 */
package com.privirel.mlvch.models;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class JobModelSQLiteTypeMapping extends SQLiteTypeMapping<JobModel> {
    public JobModelSQLiteTypeMapping() {
        super(new JobModelStorIOSQLitePutResolver(),
                new JobModelStorIOSQLiteGetResolver(),
                new JobModelStorIOSQLiteDeleteResolver());
    }
}
