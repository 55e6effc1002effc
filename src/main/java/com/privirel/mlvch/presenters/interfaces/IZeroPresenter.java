/*
 * Presenter contract for the starting screen: it authorizes with a device id, fetches styles, job
 * preferences and jobs, and writes a free-works response into a Firebase database.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;
import com.privirel.mlvch.views.IZeroView;
import com.google.firebase.database.FirebaseDatabase;

public interface IZeroPresenter extends IPresenter<IZeroView> {

    void startAuth(String deviceId);

    void startGetStyles();

    void startGetJobPreferences();

    void startGetJobs();

    void storeJobsToFirebase(FirebaseDatabase database, FreeWorksResponse response);
}
