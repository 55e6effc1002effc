/*
 * Presenter for the style screen. It reads cached styles of a given type, uploads an image with a
 * chosen style and priority to start a job, and stores a created job locally. startSendingNewJob
 * passes the server's JobCreateResponse to the view, and storeJob accepts such a response and
 * saves its data; nothing here calls one from the other. All three requests share one
 * CompositeSubscription that detachView cancels, and view callbacks run on the main thread only
 * while the view is attached.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.models.responsemodels.JobCreateResponse;
import com.privirel.mlvch.presenters.interfaces.IStylePresenter;
import com.privirel.mlvch.views.IStyleView;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class StylePresenterImpl implements IStylePresenter {

    private IMlvchInteractor interactor;
    private SharedPreferences sharedPreferences;
    private WeakReference<IStyleView> styleView;
    private CompositeSubscription compositeSubscription;

    @Inject
    public StylePresenterImpl( IMlvchInteractor  interactor,
                               SharedPreferences sharedPreferences){
        this.interactor         = interactor;
        this.sharedPreferences  = sharedPreferences;
    }

    /**
     * Load from local storage styles
     */
    @Override
    public void loadCachedStyles(String styleType) {

        checkCompositeSubscription();
        // Results are observed on the main thread so that showStyles runs on the UI thread.
        compositeSubscription.add(interactor.retrieveStyles(styleType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StylesModel>>() {
                    @Override
                    public void onCompleted() {}

                    // Failures are ignored: the view receives neither styles nor an error call.
                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(List<StylesModel> stylesModels) {

                        // The list is copied into an ArrayList before being shown; an empty list
                        // is still passed on.
                        if(doIfView())
                            styleView.get().showStyles(prepareListToReturn(stylesModels));
                    }
                }));
    }

    /**
     * Save created job to local storage
     */
    @Override
    public void storeJob(JobCreateResponse jobCreateResponse) {

        checkCompositeSubscription();
        // Only the response's data is stored, so jobCreateResponse must be non-null.
        compositeSubscription.add(interactor.storeJob(jobCreateResponse.getData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutResult>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Store job Error : %s", e.getMessage());
                    }

                    @Override
                    public void onNext(PutResult putResult) {
                        // Logs the inserted row id, then notifies the view that the job was
                        // stored.
                        Logger.d("Store job success add %d item", putResult.insertedId());
                        if(doIfView())
                            styleView.get().jobStoreSuccess();
                    }
                } )
        );
    }

    /**
     * Send request on server to start new job
     */
    @Override
    public void startSendingNewJob(File originalImage, long styleId, int priority){

        // The style id and priority travel as plain-text form fields; for example, a styleId of 42
        // is sent as the text 42.
        RequestBody bodyStyleId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(styleId));
        RequestBody bodyPriority = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(priority));

        // The file becomes the part body; originalImage must be non-null, since getName and
        // getPath are called on it.
        RequestBody bodyFile    = RequestBody.create(MediaType.parse("multipart/form-data"), originalImage);
        // The server receives the image in the original_image field under the file's own name, for
        // example photo.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("original_image", originalImage.getName(), bodyFile);

        Logger.d( " Send pic : " + originalImage.getPath());

        checkCompositeSubscription();
        // The three parts are passed in this order: style id, priority, image.
        compositeSubscription.add(interactor.startJob(bodyStyleId, bodyPriority, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JobCreateResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Logger.d("startSendingNewJob Error %s", e.getMessage());
                // Unlike a failed cache read, this failure is reported to the view through
                // jobStartError.
                if(doIfView())styleView.get().jobStartError();
            }

            @Override
            public void onNext(JobCreateResponse jobCreateResponse) {
                Logger.d("startSendingNewJob SUCCESS");

                // The full response goes to the view, which can pass it back to storeJob.
                if(doIfView())styleView.get().jobStartSuccess(jobCreateResponse);
            }
        }));

    }

    @Override
    public void attachView(IStyleView view) {
        styleView = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if(styleView != null)
            styleView.clear();
        // Cancels any pending upload, cache read or job store together.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }


    private boolean doIfView(){
        return styleView != null && styleView.get() != null;
    }

    /**
     * Check if compositeSubscription exist or unsubscribe
     */
    private void checkCompositeSubscription(){
        // A detached composite drops new work at once, so a new one is made before a request is
        // added.
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }

    private ArrayList<StylesModel> prepareListToReturn(List<StylesModel> styles){
        // Presized shallow copy that keeps the same StylesModel objects in the same order.
        ArrayList<StylesModel> toReturn = new ArrayList<>(styles.size());
        toReturn.addAll(styles);
        return toReturn;
    }
}
