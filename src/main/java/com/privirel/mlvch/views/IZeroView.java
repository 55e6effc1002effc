/*
 * Progress and outcome callbacks for authentication, fetching jobs, styles and free works, and
 * storing jobs to Firebase.
 */
package com.privirel.mlvch.views;

import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;

public interface IZeroView {
    /**
     * Receives the failure's Throwable, as getStylesError does.
     */
    void getJobsError(Throwable ex);
    void getJobsSuccess();
    void showProgress();
    void hideProgress();
    void authSuccess();
    void authError();
    void getFreeWorks(FreeWorksResponse freeWorks);
    void getFreeWorksError();
    void getStylesSuccess();
    void getStylesError(Throwable ex);
    void storeJobsToFireBaseSuccess();
    void storeJobsToFireBaseError();

}
