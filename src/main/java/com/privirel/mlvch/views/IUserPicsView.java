/*
 * Callbacks for a user's picture list: progress, delete and redo outcomes, starting and stopping
 * requests, and receiving job batches.
 */
package com.privirel.mlvch.views;

import com.privirel.mlvch.models.JobModel;

import java.util.ArrayList;

public interface IUserPicsView {
    void showProgress();
    void hideProgress();
    void deleteJobSuccess();
    void deleteJobError();
    void redoJobSuccess();
    void redoJobError();
    void startSendingRequests();
    void stopSendingRequests();
    void addJobs(ArrayList<JobModel> jobsList);
    void addJobsError();
    /**
     * A separate hook from addJobs for jobs meant for storing.
     */
    void addToStoreJobs(ArrayList<JobModel> jobModels);
}
