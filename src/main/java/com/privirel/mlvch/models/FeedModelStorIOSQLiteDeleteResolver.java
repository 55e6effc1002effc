package com.privirel.mlvch.models;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Deletes exactly one FEED row, matched on _id. Two objects with the same _id delete the same row,
 * and an object never stored deletes nothing.
 */
public class FeedModelStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<FeedModel> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull FeedModel object) {
        return DeleteQuery.builder()
                .table("FEED")
                        // optional; you can skip this line if you want to delete all rows from table
                .where("_id = ?")
                // optional; you can skip this line if you specified not whole "where" statement, but only its part
                .whereArgs(object._id)
                .build();
    }
}
