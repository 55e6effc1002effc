/*
 * Holds the status of a jobs/redo or jobs/delete answer, set directly by its mapper in this
 * package.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Answer of jobs/redo and jobs/delete.
 */
@JsonObject
public class JobRedoResponse {

    @JsonField
    String status;

    public String getStatus() {
        return status;
    }
}
