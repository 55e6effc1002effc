/*
 * Builds a StylesModel from the current cursor row, reading six STYLES columns by name. The names
 * match those written by StylesModelStorIOSQLitePutResolver.
 */
package com.privirel.mlvch.models;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class StylesModelStorIOSQLiteGetResolver extends DefaultGetResolver<StylesModel> {

    @NonNull
    @Override
    public StylesModel mapFromCursor(@NonNull Cursor cursor) {
        final StylesModel object = new StylesModel();

        object.img = cursor.getString(cursor.getColumnIndex("img"));
        object.year = cursor.getString(cursor.getColumnIndex("year"));
        object.description = cursor.getString(cursor.getColumnIndex("description"));
        // The key is read from "_id" into the model's id, the same column the update and delete
        // queries match on.
        object.id = cursor.getLong(cursor.getColumnIndex("_id"));
        object.type = cursor.getString(cursor.getColumnIndex("type"));
        object.title = cursor.getString(cursor.getColumnIndex("title"));

        return object;
    }
}
