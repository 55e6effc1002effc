/*
 * Presenter contract for the user's pictures: it reads and writes stored jobs, fetches the user's
 * jobs, redoes or deletes one job, and removes a stored job by id.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.views.IUserPicsView;

import java.util.ArrayList;

public interface IUserPicsPresenter extends IPresenter<IUserPicsView> {

    void retrieveStoreJobs();

    void storeJobs(ArrayList<JobModel> jobs);

    void redoJob(JobModel job);

    void getUserJobs();

    void deleteJob(JobModel job);

    void deleteStoreJob(long id);
}
