/*
 * Holds the feed answer: the status string and the feed data, in package-visible fields that the
 * mapper in this package sets directly.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Answer of feed.
 */
@JsonObject
public class FeedResponseModel {

    @JsonField
    String status;

    @JsonField
    FeedDataResponseModel data;

    public String getStatus() {
        return status;
    }

    public FeedDataResponseModel getData() {
        return data;
    }
}
