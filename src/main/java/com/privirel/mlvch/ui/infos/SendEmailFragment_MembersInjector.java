/*
 * Dagger members injector for SendEmailFragment that sets its presenter and SharedPreferences
 * fields from two providers. injectMembers sets both at once after rejecting a null target; the
 * two static methods each set one field and skip the null check. The fields must be set before the
 * fragment calls attachView or reads preferences in onBtnClick.
 */
package com.privirel.mlvch.ui.infos;

import android.content.SharedPreferences;

import com.privirel.mlvch.presenters.SendEmailPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendEmailFragment_MembersInjector implements MembersInjector<SendEmailFragment> {

    private final Provider<SendEmailPresenterImpl> presenterProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public SendEmailFragment_MembersInjector(Provider<SendEmailPresenterImpl> presenterProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        // The asserts only run with assertions enabled; otherwise a null provider is noticed only
        // when get() is called.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<SendEmailFragment> create(Provider<SendEmailPresenterImpl> presenterProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SendEmailFragment_MembersInjector(presenterProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(SendEmailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter and preferences are fetched in order, each from its own provider on every
        // injection.
        instance.presenter = presenterProvider.get();
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }

    /**
     * Sets just the presenter, leaving sharedPreferences as it was.
     */
    public static void injectPresenter(SendEmailFragment instance, Provider<SendEmailPresenterImpl> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectSharedPreferences(SendEmailFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
