/*
 * Builds a JobModel from the current row of a cursor over JOBS data, copying ten columns into its
 * fields by name. StorIO calls mapFromCursor for each row, and the column names match those
 * written by JobModelStorIOSQLitePutResolver.
 */
package com.privirel.mlvch.models;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class JobModelStorIOSQLiteGetResolver extends DefaultGetResolver<JobModel> {

    @NonNull
    @Override
    public JobModel mapFromCursor(@NonNull Cursor cursor) {
        // A column missing from the result gets index -1 from getColumnIndex, so each of these ten
        // names must be present in the query.
        final JobModel object = new JobModel();

        object.orig_image = cursor.getString(cursor.getColumnIndex("original_img"));
        object.processing_time = cursor.getLong(cursor.getColumnIndex("processing_time"));
        object.pending_pos = cursor.getInt(cursor.getColumnIndex("pending_position"));
        object.user_id = cursor.getLong(cursor.getColumnIndex("user_id"));
        object.style_img = cursor.getString(cursor.getColumnIndex("style_img"));
        object.id = cursor.getLong(cursor.getColumnIndex("id"));
        object.processed_img = cursor.getString(cursor.getColumnIndex("processed_img"));
        object.priority = cursor.getInt(cursor.getColumnIndex("priority"));
        object.style_id = cursor.getInt(cursor.getColumnIndex("style_id"));
        object.status = cursor.getString(cursor.getColumnIndex("status"));

        return object;
    }
}
