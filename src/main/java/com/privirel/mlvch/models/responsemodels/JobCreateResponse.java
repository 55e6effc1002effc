/*
 * Holds the jobs/create answer: the status string and the created job, in package-visible fields
 * that the mapper in this package assigns directly.
 */
package com.privirel.mlvch.models.responsemodels;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.privirel.mlvch.models.JobModel;

/**
 * Answer of jobs/create: the new job.
 */
@JsonObject
public class JobCreateResponse {

    @JsonField
    String status;

    @JsonField
    JobModel data;

    public String getStatus() {
        return status;
    }

    public JobModel getData() {
        return data;
    }
}
