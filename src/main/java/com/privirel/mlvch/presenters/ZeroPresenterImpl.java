/*
 * Drives the opening screen through an attached IZeroView: it authenticates the device and saves
 * the returned token, refreshes the stored styles, loads the user's jobs and the free-works data,
 * and records that data in Firebase Realtime Database. Styles load as a chain in which each step's
 * onNext starts the next: featured styles, then light styles, then deletion of the stored styles,
 * then storage of both lists. Any failure ends the chain and reports getStylesError. Jobs come
 * from the server and are stored locally; if the server call fails, the presenter falls back to
 * the stored jobs. Rx results arrive on the main thread, share one CompositeSubscription that
 * detachView cancels, and reach the view only while its weak reference still holds it.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.privirel.mlvch.helpers.Pics;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.FreeJobsModel;
import com.privirel.mlvch.models.JobModel;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.responsemodels.AuthResponse;
import com.privirel.mlvch.models.responsemodels.FreeWorksResponse;
import com.privirel.mlvch.models.responsemodels.StylesResponse;
import com.privirel.mlvch.models.responsemodels.UserJobsResponse;
import com.privirel.mlvch.presenters.interfaces.IZeroPresenter;
import com.privirel.mlvch.views.IZeroView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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

public class ZeroPresenterImpl implements IZeroPresenter {

    private SharedPreferences sharedPreferences;

    private IMlvchInteractor interactor;

    private WeakReference<IZeroView> zeroView;

    /**
     * startAuth appends these, in this order, to device ids shorter than 21 characters.
     */
    String code1 = "452077";
    String code2 = "363514";
    /**
     * Holds every live request of the chains below; detachView cancels it and
     * checkCompositeSubscription recreates it.
     */
    private CompositeSubscription compositeSubscription;

    @Inject
    public ZeroPresenterImpl(SharedPreferences sharedPreferences,
                             IMlvchInteractor interactor) {
        this.sharedPreferences = sharedPreferences;
        this.interactor = interactor;
    }

    @Override
    public void startAuth(String device_id) {

        checkCompositeSubscription();

        StringBuilder id = new StringBuilder();
        id.append(device_id);

        // pad short device ids with the fixed codes
        if (id.length() < 21) {
            // The second code is added only when the first is not enough. A 16-character id grows
            // to 22 and stops there, while a 10-character id grows to 16 and then to 22. Ids of 21
            // characters or more are sent unchanged.
            id.append(code1);
            if (id.length() < 21) {
                id.append(code2);
            }
        }

        compositeSubscription.add(interactor.auth(id.toString()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AuthResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Logger.e(" Auth error " + e.toString());

                // hideProgress runs before authError so the view leaves its loading state on
                // failure; on success the view is told only authSuccess.
                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().authError();
                }

            }

            @Override
            public void onNext(AuthResponse authResponse) {

                // The stored value is the server token with a "token " prefix. apply makes it
                // visible to readers of these preferences at once and writes it to disk in the
                // background.
                String token = "token " + authResponse.getData().getToken();
                sharedPreferences.edit().putString("com.mlvch.shared.app_token", token).apply();

                if (doIfView()) {
                    zeroView.get().authSuccess();
                }

            }
        }));


    }

    @Override
    public void startGetStyles() {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.getStylesFeatured().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StylesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getStylesError(e);
                }

            }

            @Override
            public void onNext(StylesResponse stylesFeaturedResponse) {

                Logger.d("get Featured Styles  success size : %d", stylesFeaturedResponse.getStylesModels().size());

                // The featured response is carried forward so both lists can be merged after the
                // old styles are deleted.
                getLightStyles(stylesFeaturedResponse);

            }
        }));

    }

    public void getLightStyles(StylesResponse featuredStyles) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.getStylesLight().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StylesResponse>() {
            @Override
            public void onCompleted() {

            }

            // The chain stops here and the stored styles stay as they were.
            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getStylesError(e);
                }

            }

            @Override
            public void onNext(StylesResponse lightStyles) {

                Logger.d("get Light Styles  success size : %d", lightStyles.getStylesModels().size());

                // Both responses are held until this point; the stored styles are deleted before
                // anything new is put.
                deleteAndStoreStyles(featuredStyles, lightStyles);

            }
        }));

    }

    public void deleteAndStoreStyles(StylesResponse featured, StylesResponse light) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.deleteStyles().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeleteResult>() {
            @Override
            public void onCompleted() {

            }

            // If deletion fails, the new styles are not stored and the view gets getStylesError.
            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getStylesError(e);
                }

            }

            @Override
            public void onNext(DeleteResult deleteResult) {

                Logger.d("deleteStyles success, delete %d rows", deleteResult.numberOfRowsDeleted());

                // Featured styles come first, then light ones; with 5 featured and 12 light, the
                // merged list holds 17 entries.
                ArrayList<StylesModel> merge = new ArrayList<>();
                merge.addAll(featured.getStylesModels());
                merge.addAll(light.getStylesModels());
                storeStyles(merge);


            }
        }));

    }

    public void storeStyles(ArrayList<StylesModel> styles) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.storeStyles(styles).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PutResults<StylesModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getStylesError(e);
                }

            }

            @Override
            public void onNext(PutResults<StylesModel> stylesModelPutResults) {

                Logger.d("storeStyles success, put %d rows", stylesModelPutResults.numberOfInserts());

                // This is the only success signal of the whole style chain, sent after the store
                // succeeds.
                if (doIfView()) {
                    zeroView.get().getStylesSuccess();
                }

            }
        }));

    }

    @Override
    public void startGetJobs() {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.getUserJobs().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserJobsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A failed server request is not shown to the view; getJobsCount decides
                // availability from the locally stored jobs instead.
                getJobsCount();

            }

            @Override
            public void onNext(UserJobsResponse userJobsResponse) {

                Logger.d("getJobs success size : %d", userJobsResponse.getData().size());

                // The Pics.PICS flag follows every response, but the preference is written only
                // when jobs exist, so an empty response leaves an earlier 1 in place.
                if (userJobsResponse.getData().size() > 0) {

                    sharedPreferences.edit().putInt("com.mlvch.shred.jobs.any", 1).apply();

                    Pics.PICS.setJobsAvailable(true);

                } else {

                    Pics.PICS.setJobsAvailable(false);

                }

                // The response is stored even when its list is empty, and the view hears
                // getJobsSuccess only after the store finishes.
                storeJobs(userJobsResponse);

            }
        }));

    }

    public void storeJobs(UserJobsResponse userJobsResponse) {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.storeJobs(userJobsResponse.getData()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PutResults<JobModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


                // A local storing failure reaches the view as getJobsError, unlike a server
                // failure in startGetJobs.
                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getJobsError(e);
                }

            }

            @Override
            public void onNext(PutResults<JobModel> jobModelPutResults) {

                Logger.d("storeJobs success put %d items, update %d items", jobModelPutResults.numberOfInserts(),
                        jobModelPutResults.numberOfUpdates());

                if (doIfView()) {
                    zeroView.get().getJobsSuccess();
                }

            }
        }));

    }

    public void getJobsCount() {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.retrieveJobs().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<JobModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // If the local read fails too, the view leaves its progress state and gets
                // getJobsError.
                if (doIfView()) {
                    zeroView.get().hideProgress();
                    zeroView.get().getJobsError(e);
                }

                Logger.d("Error getJobsCount : %s", e.getMessage());
            }

            @Override
            public void onNext(List<JobModel> jobModels) {

                // The flag is set from the stored jobs, and the view goes on as with the server's.
                if (jobModels.size() > 0) {

                    Pics.PICS.setJobsAvailable(true);

                } else {

                    Pics.PICS.setJobsAvailable(false);

                }

                if (doIfView()) {
                    zeroView.get().getJobsSuccess();
                }

            }
        }));

    }

    @Override
    public void startGetJobPreferences() {

        checkCompositeSubscription();
        compositeSubscription.add(interactor.getFreeJobs().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FreeWorksResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (doIfView()) {
                    // Failure is reported without hideProgress, unlike in the style and job
                    // chains.
                    zeroView.get().getFreeWorksError();
                }

                Logger.d("startGetJobPreferences Error, %s", e.getMessage());

            }

            @Override
            public void onNext(FreeWorksResponse freeJobsResponse) {

                if (doIfView()) {
                    zeroView.get().getFreeWorks(freeJobsResponse);
                }

            }
        }));

    }

    @Override
    public void storeJobsToFirebase(FirebaseDatabase database, FreeWorksResponse response) {

        // Without a saved device id, nothing is read or written and the view gets no callback.
        String deviceId = sharedPreferences.getString("com.mlvch.shared.device_id", null);

        if (deviceId != null) {

            DatabaseReference reference = database.getReference();
            // A single read of users/<deviceId>. A missing record is created; an existing one is
            // left untouched and reported as success, so repeated calls do not overwrite it.
            reference.child("users").child(deviceId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.getValue() == null) {

                        // A new record takes freeDaily and paid from the server response and
                        // starts its third value at 0.
                        FreeJobsModel jobsModel = new FreeJobsModel(response.getData().freeDaily, response.getData().paid, 0L);

                        writeToFirebase(database, deviceId, jobsModel);

                    } else {

                        if (doIfView()) {
                            zeroView.get().storeJobsToFireBaseSuccess();
                        }

                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                    // A cancelled read reports storeJobsToFireBaseError and nothing is written.
                    if (doIfView()) {
                        zeroView.get().storeJobsToFireBaseError();
                    }

                }
            });

        }

    }

    public void writeToFirebase(FirebaseDatabase database, String deviceId, FreeJobsModel model) {

        DatabaseReference reference = database.getReference();
        // setValue replaces whatever is at users/<deviceId> with the model; the listeners run when
        // the write succeeds or fails.
        reference.child("users").child(deviceId).setValue(model).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                if (doIfView()) {
                    zeroView.get().storeJobsToFireBaseSuccess();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                if (doIfView()) {
                    zeroView.get().storeJobsToFireBaseError();
                }

            }
        });

    }

    @Override
    public void attachView(IZeroView view) {
        zeroView = new WeakReference<IZeroView>(view);
    }

    @Override
    public void detachView() {
        if (zeroView != null) {
            // Once cleared, any results still in flight are dropped by doIfView.
            zeroView.clear();
        }

        // Cancels pending requests, so an interrupted style chain stops at its current step.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }

    private boolean doIfView() {
        return zeroView != null && zeroView.get() != null;
    }

    private void checkCompositeSubscription() {
        // In RxJava 1, adding to an unsubscribed CompositeSubscription unsubscribes the new
        // subscription at once, so a fresh one is needed after detachView.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
    }

}
