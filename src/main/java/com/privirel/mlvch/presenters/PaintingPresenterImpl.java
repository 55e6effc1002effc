/*
 * Presenter that looks up one style by id through the interactor and hands it to a weakly held
 * painting view. retriveStyle adds its request to a CompositeSubscription that is recreated if
 * detachView unsubscribed it. The result is delivered on the main thread only if the view is still
 * attached.
 */
package com.privirel.mlvch.presenters;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.StylesModel;
import com.privirel.mlvch.presenters.interfaces.IPaintingPresenter;
import com.privirel.mlvch.views.IPaintingView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PaintingPresenterImpl implements IPaintingPresenter {

    private IMlvchInteractor interactor;
    /**
     * Null until attachView; its referent may also be collected, which is why doIfView checks
     * both.
     */
    private WeakReference<IPaintingView> paintingView;
    private CompositeSubscription compositeSubscription;

    @Inject
    public PaintingPresenterImpl(IMlvchInteractor interactor){
        this.interactor = interactor;
    }

    @Override
    public void retriveStyle(long styleId) {
        checkCompositeSubscription();
        // Results are observed on the Android main thread so that setStyle runs on the UI thread.
        compositeSubscription.add(interactor.retrieveStyle(styleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StylesModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view gets no call.
                        Logger.e("retrieveStyle ERROR : %s", e.getMessage());
                    }

                    @Override
                    public void onNext(StylesModel styleModel) {
                        // The view is called once per emitted StylesModel, so an interactor that
                        // emits several would call setStyle several times.
                        if(doIfView())
                            paintingView.get().setStyle(styleModel);
                    }
                }));
    }

    @Override
    public void attachView(IPaintingView view) {
        paintingView = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if(paintingView != null)
            paintingView.clear();
        // Stops a lookup still in flight so that setStyle cannot run after detach.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }

    private boolean doIfView(){
        return paintingView != null && paintingView.get() != null;
    }

    /**
     * Check if compositeSubscription exist or unsubscribe
     */
    private void checkCompositeSubscription(){
        // A detached composite unsubscribes anything added to it, so a new one is created before
        // retriveStyle adds work.
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }
}
