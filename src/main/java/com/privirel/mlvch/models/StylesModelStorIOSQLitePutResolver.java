/*
 * Turns a StylesModel into the insert query, the update query and the content values StorIO uses
 * to write it to the STYLES table. Inserts name only the table. Updates target the row whose _id
 * equals the model's id, and both use the six values from mapToContentValues.
 */
package com.privirel.mlvch.models;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class StylesModelStorIOSQLitePutResolver extends DefaultPutResolver<StylesModel> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull StylesModel object) {
        return InsertQuery.builder()
                .table("STYLES")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull StylesModel object) {
        return UpdateQuery.builder()
                .table("STYLES")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull StylesModel object) {
        final ContentValues contentValues = new ContentValues(6);

        contentValues.put("img", object.img);
        contentValues.put("year", object.year);
        contentValues.put("description", object.description);
        // Because _id is among the values, an insert writes the model's own id into that column
        // rather than leaving it to the database.
        contentValues.put("_id", object.id);
        contentValues.put("type", object.type);
        contentValues.put("title", object.title);

        return contentValues;
    }
}
