/*
 * Presenter contract for the style screen: it sends a photo as a new job for a style id and
 * priority, stores the resulting job response, and loads cached styles by category.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.models.responsemodels.JobCreateResponse;
import com.privirel.mlvch.views.IStyleView;

import java.io.File;

public interface IStylePresenter extends IPresenter<IStyleView> {

    void startSendingNewJob(File photo, long styleId, int priority);

    void storeJob(JobCreateResponse response);

    void loadCachedStyles(String category);

}
