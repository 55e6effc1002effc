/*
 * Sets a ZeroActivity's preferences and presenter fields from two providers held since
 * construction; injectMembers fills both in one pass, preferences first, and rejects a null
 * activity.
 */
package com.privirel.mlvch.ui.zero;

import android.content.SharedPreferences;

import com.privirel.mlvch.presenters.ZeroPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ZeroActivity_MembersInjector implements MembersInjector<ZeroActivity> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<ZeroPresenterImpl> presenterProvider;

    public ZeroActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider, Provider<ZeroPresenterImpl> presenterProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider is kept and
        // fails later, when get() is called.
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ZeroActivity> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<ZeroPresenterImpl> presenterProvider) {
        return new ZeroActivity_MembersInjector(sharedPreferencesProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ZeroActivity instance) {
        // No field is touched for a null instance; for a non-null one, each call asks both
        // providers again.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.sharedPreferences = sharedPreferencesProvider.get();
            instance.presenter = presenterProvider.get();
        }
    }
}
