package com.privirel.mlvch.models;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Deletes the single JOBS row whose id column equals the job's id. A job that was never stored
 * deletes nothing.
 */
public class JobModelStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<JobModel> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull JobModel object) {
        return DeleteQuery.builder()
                .table("JOBS")
                        // optional; you can skip this line if you want to delete all rows from table
                .where("id = ?")
                // optional; you can skip this line if you specified not whole "where" statement, but only its part
                .whereArgs(object.id)
                .build();
    }
}
