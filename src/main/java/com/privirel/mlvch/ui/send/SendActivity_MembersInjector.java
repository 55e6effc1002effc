/*
 * Sets SendActivity's sharedPreferences from the supplied provider whenever injectMembers is
 * called; create builds an injector around that provider.
 */
package com.privirel.mlvch.ui.send;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendActivity_MembersInjector implements MembersInjector<SendActivity> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public SendActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
        // Checked only with assertions enabled; in normal runs a null provider is stored and first
        // shows up as an exception in injectMembers.
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<SendActivity> create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SendActivity_MembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(SendActivity instance) {
        if (instance == null) {
            // A null activity is refused with a NullPointerException before the provider is
            // called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
