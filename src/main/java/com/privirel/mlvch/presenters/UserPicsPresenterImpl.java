/*
 * Presents a user's jobs to an attached IUserPicsView. Each operation asks IMlvchInteractor for an
 * rx Observable, moves its result to the Android main thread, and passes it to the view only while
 * the view can still be reached. retrieveStoreJobs reads the locally stored jobs and also turns
 * the view's request polling on or off. getUserJobs, redoJob and deleteJob go to the server, while
 * storeJobs and deleteStoreJob change the local store. All subscriptions live in one
 * CompositeSubscription that detachView cancels and the next call recreates, so attachView is
 * expected before any results are wanted.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.adapters.PicsAdapter;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.body.JobsRedoBody;
import com.privirel.mlvch.models.responsemodels.JobRedoResponse;
import com.privirel.mlvch.models.responsemodels.UserJobsResponse;
import com.privirel.mlvch.presenters.interfaces.IUserPicsPresenter;
import com.privirel.mlvch.views.IUserPicsView;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.operations.put.PutResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UserPicsPresenterImpl implements IUserPicsPresenter {

    private IMlvchInteractor interactor;
    /**
     * Held weakly so a pending request does not keep the view alive; it stays null until
     * attachView runs.
     */
    private WeakReference<IUserPicsView> picsView;
    private SharedPreferences sharedPreferences;
    /**
     * Collects every live request so detachView can cancel them together;
     * checkCompositeSubscription replaces it once it has been unsubscribed.
     */
    private CompositeSubscription compositeSubscription;

    @Inject
    public UserPicsPresenterImpl(IMlvchInteractor interactor,
                                 SharedPreferences sharedPreferences) {
        this.interactor = interactor;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void retrieveStoreJobs() {
        checkCompositeSubscription();
        // Results are delivered on the main thread, so the view methods below always run on the UI
        // thread.
        compositeSubscription.add(interactor.retrieveJobs().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<JobModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Logger.e("STORIO retrive_jobs ERROR %s", e.toString());

            }

            @Override
            public void onNext(List<JobModel> jobModels) {

                // One job in an in-work status, as judged by PicsAdapter.isInWorkStatus, is
                // enough, and the loop stops at the first match. An empty list leaves this false,
                // so polling is stopped.
                boolean hasInWorkJobs = false;

                for (JobModel jobModel : jobModels) {
                    if (PicsAdapter.isInWorkStatus(jobModel.getStatus())) {
                        hasInWorkJobs = true;
                        break;
                    }
                }

                if (doIfView()) {
                    // The view receives a fresh ArrayList copy rather than the list the interactor
                    // emitted.
                    picsView.get().addJobs(prepareListToReturn(jobModels));

                    if (hasInWorkJobs) {
                        picsView.get().startSendingRequests();
                    } else {
                        picsView.get().stopSendingRequests();
                    }

                }

            }
        }));

    }

    @Override
    public void storeJobs(ArrayList<JobModel> jobsToStore) {
        checkCompositeSubscription();
        compositeSubscription.add(interactor.storeJobs(jobsToStore).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PutResults<JobModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Logger.e("STORIO store_jobs ERROR : %s", e.getMessage());

            }

            @Override
            public void onNext(PutResults<JobModel> jobModelPutResults) {
                // The stored jobs go back to the view, which also decides whether polling goes on.
                retrieveStoreJobs();
            }
        }));
    }

    @Override
    public void getUserJobs() {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.getUserJobs().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserJobsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Logger.e("RETROFIT get_user_jobs ERROR : %s", e.getMessage());


            }

            @Override
            public void onNext(UserJobsResponse userJobsResponse) {

                // A null data list and an empty one both stop polling. When the view is gone the
                // else branch runs, but its own view check skips the call.
                if ((userJobsResponse.getData() == null || userJobsResponse.getData().size() < 1) && doIfView()) {
                    picsView.get().stopSendingRequests();
                } else {

                    if (doIfView()) {
                        picsView.get().addToStoreJobs(userJobsResponse.getData());
                    }

                }

            }
        }));

    }

    @Override
    public void redoJob(JobModel jobModel) {

        checkCompositeSubscription();
        // The request body carries only the job's id; deleteJob below builds the same body type.
        compositeSubscription.add(interactor.redoJob(new JobsRedoBody(jobModel.getId())).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JobRedoResponse>() {
            @Override
            public void onCompleted() {

            }

            // Any failure of the redo request reports redoJobError to the view; nothing is logged.
            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    picsView.get().redoJobError();
                }

            }

            @Override
            public void onNext(JobRedoResponse jobRedoResponse) {
                if (doIfView()) {
                    picsView.get().redoJobSuccess();
                }
            }
        }));


    }

    @Override
    public void deleteJob(JobModel jobModel) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.deleteJob(new JobsRedoBody(jobModel.getId())).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JobRedoResponse>() {
            @Override
            public void onCompleted() {

            }

            // As with redo, any failure reaches the view only as deleteJobError.
            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    picsView.get().deleteJobError();
                }

            }

            @Override
            public void onNext(JobRedoResponse jobRedoResponse) {

                if (doIfView()) {
                    picsView.get().deleteJobSuccess();
                }

            }
        }));

    }

    @Override
    public void deleteStoreJob(long id) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.deleteStoreJob(id).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeleteResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DeleteResult deleteResult) {

                // Only the count of deleted rows is logged; the view is not told of the outcome.
                if (deleteResult != null)
                    Logger.d("Delete Job From Storio success " + deleteResult.numberOfRowsDeleted());

            }
        }));

    }

    @Override
    public void attachView(IUserPicsView view) {
        this.picsView = new WeakReference<IUserPicsView>(view);
    }

    @Override
    public void detachView() {
        if (this.picsView != null) {
            // Clearing the reference makes every later doIfView return false, so late results are
            // dropped.
            this.picsView.clear();
        }

        // Unsubscribing cancels pending requests and leaves the composite unusable, which is why
        // every operation first calls checkCompositeSubscription.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }

    /**
     * True only after attachView and while the view has been neither cleared nor garbage
     * collected.
     */
    private boolean doIfView() {
        return picsView != null && picsView.get() != null;
    }

    private void checkCompositeSubscription() {
        // In RxJava 1, an unsubscribed CompositeSubscription unsubscribes anything added to it at
        // once. A new one is made so that requests made after reattaching still deliver.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
    }

    private ArrayList<JobModel> prepareListToReturn(List<JobModel> jobs) {
        // Sized to the input so addAll does not resize; an empty input gives an empty list.
        ArrayList<JobModel> toReturn = new ArrayList<>(jobs.size());
        toReturn.addAll(jobs);
        return toReturn;
    }

}
