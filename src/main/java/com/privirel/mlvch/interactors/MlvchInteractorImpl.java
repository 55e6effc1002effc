/*
 * Connects the app to two data sources: HTTP endpoints on MlvchAPIService and a local SQLite
 * database accessed through StorIO. Each method returns an RxJava Observable that does nothing
 * until subscribed. Network methods build the service from one of two injected Retrofit clients
 * and subscribe on the IO scheduler; database methods return StorIO observables without choosing a
 * scheduler here. Store, retrieve and delete methods cover the FEED, STYLES and JOBS tables, which
 * most queries name by literal strings, so renaming a table means editing those strings as well as
 * StylesTable.
 */
package com.privirel.mlvch.interactors;

import com.privirel.mlvch.databases.tables.StylesTable;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.AuthBody;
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
import com.privirel.mlvch.network.MlvchAPIService;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MlvchInteractorImpl implements IMlvchInteractor {

    /**
     * Only auth and getFeed use this "plane" client. Every other network call goes through
     * retrofitToken, the "with_token" client.
     */
    private Retrofit retrofit;
    private Retrofit retrofitToken;

    /**
     * A single StorIO instance shared by every store, retrieve and delete method.
     */
    private StorIOSQLite storIOSQLite;


    @Inject
    public MlvchInteractorImpl(@Named("plane") Retrofit retrofit,
                        @Named("with_token") Retrofit retrofitToken,
                        StorIOSQLite storIOSQLite) {
        this.retrofit = retrofit;
        this.retrofitToken = retrofitToken;
        this.storIOSQLite = storIOSQLite;
    }

    @Override
    public Observable<AuthResponse> auth(String deviceId) {
        // Sends deviceId with an empty second field. Uses the "plane" client because this call is
        // made before any token exists.
        return retrofit
                .create(MlvchAPIService.class)
                .authorize(new AuthBody(deviceId, ""))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JobCreateResponse> startJob(RequestBody styleId, RequestBody priority, MultipartBody.Part image) {
        // Each call builds a new service proxy with create. The style id, priority and image parts
        // are passed through unchanged, so callers must build them.
        return retrofitToken
                .create(MlvchAPIService.class)
                .startJob(styleId, priority, image)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserRegisterResponse> registerUser(UserBody body) {
        return retrofitToken
                .create(MlvchAPIService.class)
                .register(body)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FeedResponseModel> getFeed() {
        // Besides auth, this is the only network call that uses the "plane" client instead of
        // retrofitToken.
        return retrofit
                .create(MlvchAPIService.class)
                .getFeed()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserJobsResponse> getUserJobs() {
        return retrofitToken
                .create(MlvchAPIService.class)
                .getUserJobs()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StylesResponse> getStylesFeatured() {
        // The featured and light style lists come from separate endpoints, and both return a
        // StylesResponse.
        return retrofitToken
                .create(MlvchAPIService.class)
                .getFeaturedStyles()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StylesResponse> getStylesLight() {
        return retrofitToken
                .create(MlvchAPIService.class)
                .getStylesLight()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JobRedoResponse> redoJob(JobsRedoBody body) {
        return retrofitToken
                .create(MlvchAPIService.class)
                .redoJob(body)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JobRedoResponse> deleteJob(JobsRedoBody body) {
        // Uses the same JobsRedoBody and JobRedoResponse types as redoJob; only the endpoint
        // differs.
        return retrofitToken
                .create(MlvchAPIService.class)
                .deleteJob(body)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FreeWorksResponse> getFreeJobs() {
        return retrofitToken
                .create(MlvchAPIService.class)
                .getFreeJobs()
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<PutResults<StylesModel>> storeStyles(List<StylesModel> model) {
        // Writes the whole list in one StorIO put and emits a PutResults holding the outcome for
        // each object. Unlike the network calls, no subscribeOn is set here.
        return storIOSQLite
                .put()
                .objects(model)
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<PutResults<FeedModel>> storeFeed(List<FeedModel> model) {
        return storIOSQLite
                .put()
                .objects(model)
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<PutResults<JobModel>> storeJobs(List<JobModel> jobs) {
        return storIOSQLite
                .put()
                .objects(jobs)
                .prepare()
                .asRxObservable();
    }

    /**
     * Single-object version of storeJobs; it emits one PutResult for the given job.
     */
    @Override
    public Observable<PutResult> storeJob(JobModel job) {
        return storIOSQLite
                .put()
                .object(job)
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<List<FeedModel>> retrieveSavedFeeds() {
        // Reads every FEED row with no filter or ordering, so rows come back in whatever order
        // SQLite returns.
        return storIOSQLite
                .get()
                .listOfObjects(FeedModel.class)
                .withQuery(
                        Query.builder()
                .table("FEED")
                .build())
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<List<StylesModel>> retrieveStyles(String query) {
        Query stylesQuery;
        // A switch on a String throws NullPointerException when query is null. Matching is
        // case-sensitive, so any other value, e.g. "Featured" with a capital F, falls through to
        // QUERY_ALL.
        switch (query) {
            case "featured":
                stylesQuery = StylesTable.QUERY_FEATURED;
                break;
            case "light":
                stylesQuery = StylesTable.QUERY_LIGHT;
                break;
            default:
                stylesQuery = StylesTable.QUERY_ALL;
                break;

        }
        return storIOSQLite
                .get()
                .listOfObjects(StylesModel.class)
                .withQuery(stylesQuery)
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<List<JobModel>> retrieveJobs() {
        // Returns all jobs sorted by id in descending order, so rows with ids 3, 7 and 5 come back
        // as 7, 5, 3.
        return storIOSQLite
                .get()
                .listOfObjects(JobModel.class)
                .withQuery(
                        Query.builder()
                            .table("JOBS")
                            .orderBy("id DESC")
                            .build())
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<StylesModel> retrieveStyle(long id) {
        // Finds a style by the _id column, while deleteStoreJob filters JOBS by id. The id is
        // passed as a bound argument, not written into the SQL text.
        return storIOSQLite
                .get()
                .object(StylesModel.class)
                .withQuery(
                        Query.builder()
                        .table("STYLES")
                        .where("_id = ?")
                        .whereArgs(String.valueOf(id))
                        .build())
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<DeleteResult> deleteFeeds() {
        // The DeleteQuery has no where clause, so every FEED row is removed.
        return storIOSQLite
                .delete()
                .byQuery(DeleteQuery.builder()
                        .table("FEED")
                        .build())
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<DeleteResult> deleteStyles() {
        // Empties the whole STYLES table. Calling this before storeStyles replaces the stored
        // styles instead of merging with them.
        return storIOSQLite
                .delete()
                .byQuery(DeleteQuery.builder()
                        .table("STYLES")
                        .build())
                .prepare()
                .asRxObservable();
    }

    @Override
    public Observable<DeleteResult> deleteStoreJob(long id) {
        // Removes only the JOBS row whose id matches. An unknown id deletes nothing but still
        // produces a DeleteResult.
        return storIOSQLite
                .delete()
                .byQuery(DeleteQuery.builder()
                        .table("JOBS")
                        .where("id = ?")
                        .whereArgs(String.valueOf(id))
                        .build())
                .prepare()
                .asRxObservable();
    }



}
