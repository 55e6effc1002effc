/*
 * Fills MainActivity's sharedPreferences field from a provider each time injectMembers runs;
 * create is the factory entry point.
 */
package com.privirel.mlvch.ui.main;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public MainActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
        // This assert runs only when assertions are enabled, so in normal runs a null provider is
        // stored and fails later, in injectMembers.
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new MainActivity_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call; whether it hands back one shared instance is
        // up to it.
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
