package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.privirel.mlvch.models.FreeJobsModel;

/**
 * Answer of preferences: the free pictures per day and the initial paid ones.
 */
@JsonObject
public class FreeWorksResponse {

    @JsonField
    String status;

    @JsonField
    FreeJobsModel data;

    public String getStatus() {
        return status;
    }

    public FreeJobsModel getData() {
        return data;
    }
}
