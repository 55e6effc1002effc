/*
 * Holds one feed entry, read from JSON through its mapper and stored as a row of the FEED table
 * through StorIO; each field carries both its JSON key and its column name.
 */
package com.privirel.mlvch.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

/**
 * One published painting of the gallery feed, kept in the FEED table for offline use.
 */
@JsonObject
@StorIOSQLiteType(table = "FEED")
public class FeedModel {

    /**
     * Primary key column with no JSON key, so each parsed entry holds 0 until set_id gives it a
     * value.
     */
    @StorIOSQLiteColumn(name = "_id", key = true)
    long _id;
    @StorIOSQLiteColumn(name = "user")
    @JsonField(name = JsonProperties.FEED_USER)
    String user;
    @StorIOSQLiteColumn(name = "url")
    @JsonField(name = JsonProperties.FEED_URL)
    String url;
    @StorIOSQLiteColumn(name = "profile_pic")
    @JsonField(name = JsonProperties.FEED_PROFILE)
    String profilePic;
    /**
     * Kept as text both in the JSON mapping and in the table, so a numeric count is stored as a
     * string.
     */
    @StorIOSQLiteColumn(name = "likes")
    @JsonField(name = JsonProperties.FEED_LIKES)
    String likes;
    @StorIOSQLiteColumn(name = "caption")
    @JsonField(name = JsonProperties.FEED_CAPTION)
    String caption;

    /**
     * No-argument constructor used by the mapper, which then sets the fields directly.
     */
    public FeedModel() {
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }
}
