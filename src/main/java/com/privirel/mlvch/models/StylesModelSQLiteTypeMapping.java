/*
 * Bundles the StylesModel put, get and delete resolvers into one mapping that StorIO uses for
 * StylesModel operations once it is registered.
 */
package com.privirel.mlvch.models;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class StylesModelSQLiteTypeMapping extends SQLiteTypeMapping<StylesModel> {

    public StylesModelSQLiteTypeMapping() {
        super(new StylesModelStorIOSQLitePutResolver(),
                new StylesModelStorIOSQLiteGetResolver(),
                new StylesModelStorIOSQLiteDeleteResolver());
    }
}
