/*
 * Holds the users/me/jobs answer: a status and the job list, filled by the mapper in this package;
 * getData returns that list itself, or null when data was absent or not an array.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.privirel.mlvch.models.JobModel;
import java.util.ArrayList;

/**
 * Answer of users/me/jobs: the user's jobs.
 */
@JsonObject
public class UserJobsResponse {

    @JsonField
    String status;

    @JsonField
    ArrayList<JobModel> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<JobModel> getData() {
        return data;
    }
}
