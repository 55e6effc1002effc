/*
 * Bundles the FEED table's put, get and delete resolvers so StorIO can store, read and remove
 * FeedModel rows, with deletes matched on _id.
 */
package com.privirel.mlvch.models;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class FeedModelSQLiteTypeMapping extends SQLiteTypeMapping<FeedModel> {
    public FeedModelSQLiteTypeMapping() {
        super(new FeedModelStorIOSQLitePutResolver(),
                new FeedModelStorIOSQLiteGetResolver(),
                new FeedModelStorIOSQLiteDeleteResolver());
    }
}
