/*
 * Presenter that registers a user by email and locale and reports the outcome to a weakly held
 * view. sendEmail builds the request body and observes the result on the main thread. On success
 * it records the email in SharedPreferences and then tells the view; on error it only tells the
 * view. detachView cancels a request still in flight, so neither branch runs afterwards.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.models.UserBody;
import com.privirel.mlvch.models.responsemodels.UserRegisterResponse;
import com.privirel.mlvch.presenters.interfaces.ISendEmailPresenter;
import com.privirel.mlvch.views.ISendEmailView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SendEmailPresenterImpl implements ISendEmailPresenter {
    private IMlvchInteractor interactor;
    private SharedPreferences sharedPreferences;
    private WeakReference<ISendEmailView> sendView;
    private CompositeSubscription compositeSubscription;

    @Inject
    public SendEmailPresenterImpl( IMlvchInteractor  interactor,
                                   SharedPreferences sharedPreferences){
        this.interactor         = interactor;
        this.sharedPreferences  = sharedPreferences;
    }

    @Override
    public void sendEmail(final String email, String locale) {

        checkCompositeSubscription();

        // UserBody takes the locale first and then the email; the email parameter is final so the
        // subscriber below can capture it.
        compositeSubscription.add(interactor.registerUser(new UserBody(locale, email))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<UserRegisterResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // There is no logging here; sendEmailError on the view is the only report of the
                // failure.
                if(doIfView())
                    sendView.get().sendEmailError();
            }

            @Override
            public void onNext(UserRegisterResponse response) {
                // The email is saved even if the view is gone, because the write comes before the
                // doIfView check; apply writes to disk in the background.
                sharedPreferences.edit()
                        .putString("com.mlvch.shared.register_email", email)
                        .apply();

                if(doIfView())
                    sendView.get().sendEmailSuccess();
            }
        }));
    }

    @Override
    public void attachView(ISendEmailView view) {
        sendView = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if(sendView != null)
            sendView.clear();
        // Cancelling here also skips the preference write if the response has not yet arrived.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed())
            compositeSubscription.unsubscribe();
    }


    private boolean doIfView(){
        // False before attachView, after detachView, or once the view has been garbage-collected.
        return sendView != null && sendView.get() != null;
    }

    /**
     * Check if compositeSubscription exist or unsubscribe
     */
    private void checkCompositeSubscription(){
        // After detachView the old composite is unsubscribed and would cancel any new request at
        // once, so it is replaced.
        if(compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
    }
}
