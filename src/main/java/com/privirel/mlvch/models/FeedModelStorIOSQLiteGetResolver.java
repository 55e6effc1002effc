/*
 * Turns one FEED cursor row into a FeedModel, using the same column names the put resolver writes.
 */
package com.privirel.mlvch.models;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class FeedModelStorIOSQLiteGetResolver extends DefaultGetResolver<FeedModel> {

    @NonNull
    @Override
    public FeedModel mapFromCursor(@NonNull Cursor cursor) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        FeedModel object = new FeedModel();
        // Columns are found by name, so their order in the query doesn't matter, but each must be
        // in the cursor; getColumnIndex gives -1 for a missing one.
        object.profilePic = cursor.getString(cursor.getColumnIndex("profile_pic"));
        object.caption = cursor.getString(cursor.getColumnIndex("caption"));
        object._id =  cursor.getLong(cursor.getColumnIndex("_id"));
        object.user = cursor.getString(cursor.getColumnIndex("user"));
        object.url = cursor.getString(cursor.getColumnIndex("url"));
        object.likes = cursor.getString(cursor.getColumnIndex("likes"));
        return object;
    }
}
