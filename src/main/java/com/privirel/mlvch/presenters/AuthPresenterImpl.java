/*
 * Presenter for an authentication view that holds the view weakly and owns a CompositeSubscription
 * for its RxJava work. The constructor only stores the interactor and shared preferences.
 * attachView and detachView are the public methods shown, and no request is issued from here.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.presenters.interfaces.IAuthPresenter;
import com.privirel.mlvch.views.IAuthView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class AuthPresenterImpl implements IAuthPresenter {

    private IMlvchInteractor        interactor;
    private SharedPreferences       sharedPreferences;
    /**
     * Weak so the view can be garbage-collected while the presenter lives on; it stays null until
     * attachView runs.
     */
    private WeakReference<IAuthView> authView;
    private CompositeSubscription compositeSubscription;

    @Inject
    public AuthPresenterImpl(IMlvchInteractor  interactor,
                             SharedPreferences sharedPreferences) {
        this.interactor         = interactor;
        this.sharedPreferences  = sharedPreferences;
    }

    @Override
    public void attachView(IAuthView passedView) {
        authView = new WeakReference<>(passedView);
    }

    @Override
    public void detachView() {
        if(authView != null)
            authView.clear();
        // Cancels any pending subscriptions so that no callback can reach a view that has been
        // detached.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }


    private boolean doIfView(){
        // False before attachView, after detachView, or once the view has been garbage-collected.
        return authView != null && authView.get() != null;
    }

    /**
     * Check if compositeSubscription exist or unsubscribe
     */
    private void checkCompositeSubscription(){
        // In RxJava 1 an unsubscribed CompositeSubscription immediately unsubscribes anything
        // added to it, so a fresh one is needed after detachView before new work is added.
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }
}
