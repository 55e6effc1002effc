/*
 * Holds one feed payload: a list of feed items under the JSON key "photos" and a numeric "updated"
 * value, which the mapper fills and reads through the setters and getters.
 */
package com.privirel.mlvch.models.responsemodels;

import com.privirel.mlvch.models.FeedModel;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class FeedDataResponseModel {

    /**
     * Null when the key is absent or its value is not an array.
     */
    @JsonField(name = "photos")
    ArrayList<FeedModel> feedModels;

    @JsonField(name = "updated")
    long updated;

    public ArrayList<FeedModel> getFeedModels() {
        return feedModels;
    }

    public long getUpdated() {
        return updated;
    }

    public void setFeedModels(ArrayList<FeedModel> feedModels) {
        this.feedModels = feedModels;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
