/*
 * Callbacks for listing styles and following a job submission through start, success, error and
 * storing.
 */
package com.privirel.mlvch.views;

import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.responsemodels.JobCreateResponse;

import java.util.ArrayList;

public interface IStyleView {
    void showStyles(ArrayList<StylesModel> stylesModels);
    void jobSendingStart();
    /**
     * Success carries the creation response, while jobStartError carries nothing.
     */
    void jobStartSuccess(JobCreateResponse response);
    void jobStartError();
    void jobStoreSuccess();
}
