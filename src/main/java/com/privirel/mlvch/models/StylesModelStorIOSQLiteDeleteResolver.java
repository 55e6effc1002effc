/*
 * Builds the query StorIO runs to delete a StylesModel. It removes the STYLES row whose _id column
 * equals the model's id, and if no row matches, nothing is deleted.
 */
package com.privirel.mlvch.models;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class StylesModelStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<StylesModel> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull StylesModel object) {
        return DeleteQuery.builder()
                .table("STYLES")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
