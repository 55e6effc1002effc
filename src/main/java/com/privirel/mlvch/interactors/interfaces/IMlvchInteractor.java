/*
 * Declares one Rx-based contract for the app's data work: each method returns an rx Observable,
 * and the methods fall into fetch, store, retrieve and delete groups for styles, feed items and
 * jobs. Methods typed with StorIO PutResult, PutResults or DeleteResult act on the SQLite store. A
 * caller can therefore fetch a response, pass its models to the matching store method, and later
 * read them back with a retrieve method.
 */
package com.privirel.mlvch.interactors.interfaces;

import com.privirel.mlvch.models.FeedModel;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.UserBody;
import com.privirel.mlvch.models.body.JobsRedoBody;
import com.privirel.mlvch.models.responsemodels.AuthResponse;
import com.privirel.mlvch.models.responsemodels.FeedResponseModel;
import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;
import com.privirel.mlvch.models.responsemodels.JobCreateResponse;
import com.privirel.mlvch.models.responsemodels.JobRedoResponse;
import com.privirel.mlvch.models.responsemodels.StylesResponse;
import com.privirel.mlvch.models.responsemodels.UserJobsResponse;
import com.privirel.mlvch.models.responsemodels.UserRegisterResponse;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public interface IMlvchInteractor {

    Observable<StylesResponse> getStylesFeatured();

    Observable<StylesResponse> getStylesLight();

    Observable<PutResults<StylesModel>> storeStyles(List<StylesModel> stylesModel);

    Observable<DeleteResult> deleteStyles();

    /**
     * Takes only a row id, unlike deleteJob below, which takes a request body and returns a
     * response model.
     */
    Observable<DeleteResult> deleteStoreJob(long id);

    Observable<PutResult> storeJob(JobModel jobModel);

    Observable<FeedResponseModel> getFeed();

    Observable<PutResults<FeedModel>> storeFeed(List<FeedModel> feedModels);

    Observable<DeleteResult> deleteFeeds();

    Observable<List<FeedModel>> retrieveSavedFeeds();

    Observable<List<StylesModel>> retrieveStyles(String style);

    Observable<StylesModel> retrieveStyle(long id);

    Observable<AuthResponse> auth(String deviceId);

    Observable<FreeWorksResponse> getFreeJobs();

    Observable<UserRegisterResponse> registerUser(UserBody body);

    /**
     * All three arguments are OkHttp multipart parts, so the caller builds the style id and
     * priority as request bodies and the image as a form part before calling.
     */
    Observable<JobCreateResponse> startJob(RequestBody styleId, RequestBody priority, MultipartBody.Part image);

    Observable<UserJobsResponse> getUserJobs();

    Observable<List<JobModel>> retrieveJobs();

    Observable<PutResults<JobModel>> storeJobs(List<JobModel> jobModels);

    Observable<JobRedoResponse> redoJob(JobsRedoBody body);

    Observable<JobRedoResponse> deleteJob(JobsRedoBody body);
}
