/*
 * Maps a FeedModel to FEED table writes: the insert and update queries name the table and the row,
 * while mapToContentValues supplies the column values both use.
 */
package com.privirel.mlvch.models;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class FeedModelStorIOSQLitePutResolver extends DefaultPutResolver<FeedModel> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull FeedModel object) {
        return InsertQuery.builder()
                .table("FEED")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull FeedModel object) {
        // The update matches its row by the model's _id.
        return UpdateQuery.builder()
                .table("FEED")
                .where("_id = ?")
                .whereArgs(object._id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull FeedModel object) {
        // Capacity six matches the six columns; _id is included, so an insert stores the model's
        // own id.
        ContentValues contentValues = new ContentValues(6);
        contentValues.put("profile_pic", object.profilePic);
        contentValues.put("caption", object.caption);
        contentValues.put("_id", object._id);
        contentValues.put("user", object.user);
        contentValues.put("url", object.url);
        contentValues.put("likes", object.likes);
        return contentValues;
    }
}
