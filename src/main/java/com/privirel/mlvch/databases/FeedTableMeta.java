/*
 * Names the FEED table and supplies a StorIO delete resolver that clears the whole table; the
 * class refuses instances.
 */
package com.privirel.mlvch.databases;

import android.support.annotation.NonNull;

import com.privirel.mlvch.models.FeedModel;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class FeedTableMeta {

    public static final String TABLE = "FEED";

    /**
     * The given FeedModel is ignored and the query has no where clause, so a single delete through
     * this resolver removes every feed row.
     */
    public static final DeleteResolver<FeedModel> DELETE_ALL_RESOLVER = new DefaultDeleteResolver<FeedModel>() {
        @NonNull
        @Override
        protected DeleteQuery mapToDeleteQuery(@NonNull FeedModel feedModel) {
            return DeleteQuery.builder().table(TABLE).build();
        }
    };

    public FeedTableMeta() {
        throw new IllegalStateException("No instances please");
    }
}
