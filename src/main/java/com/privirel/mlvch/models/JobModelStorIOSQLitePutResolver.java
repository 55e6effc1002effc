/*
 * Turns a JobModel into the queries and values StorIO needs to write it to the JOBS table. The
 * insert query names only the table. The update query targets the row whose id column equals the
 * model's id. mapToContentValues supplies the ten column values used by either query.
 */
package com.privirel.mlvch.models;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class JobModelStorIOSQLitePutResolver extends DefaultPutResolver<JobModel> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull JobModel object) {
        return InsertQuery.builder()
                .table("JOBS")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull JobModel object) {
        // Rows are matched on "id", not on "_id" as in the styles table, so the model's id must be
        // set before an update can find its row.
        return UpdateQuery.builder()
                .table("JOBS")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull JobModel object) {
        final ContentValues contentValues = new ContentValues(10);

        contentValues.put("original_img", object.orig_image);
        contentValues.put("processing_time", object.processing_time);
        contentValues.put("pending_position", object.pending_pos);
        contentValues.put("user_id", object.user_id);
        contentValues.put("style_img", object.style_img);
        contentValues.put("id", object.id);
        contentValues.put("processed_img", object.processed_img);
        contentValues.put("priority", object.priority);
        contentValues.put("style_id", object.style_id);
        contentValues.put("status", object.status);

        return contentValues;
    }
}
