/*
 * Fills the three injected fields of a StyleFragment (presenter, storage handle and preferences)
 * from providers held since construction. injectMembers sets all three in one pass and rejects a
 * null fragment. Each static inject method sets a single field from a provider passed in on that
 * call. Each field receives whatever the provider's get() returns at injection time, so calling
 * injectMembers again on the same fragment reassigns all three.
 */
package com.privirel.mlvch.ui.style;

import android.content.SharedPreferences;

import com.privirel.mlvch.presenters.StylePresenterImpl;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class StyleFragment_MembersInjector implements MembersInjector<StyleFragment> {
    private final Provider<StylePresenterImpl> presenterProvider;

    private final Provider<StorIOSQLite> storIOSQLiteProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public StyleFragment_MembersInjector(Provider<StylePresenterImpl> presenterProvider, Provider<StorIOSQLite> storIOSQLiteProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // here and only fails with a NullPointerException when injectMembers calls get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert storIOSQLiteProvider != null;
        this.storIOSQLiteProvider = storIOSQLiteProvider;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<StyleFragment> create(Provider<StylePresenterImpl> presenterProvider, Provider<StorIOSQLite> storIOSQLiteProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new StyleFragment_MembersInjector(presenterProvider, storIOSQLiteProvider, sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(StyleFragment instance) {
        // A null fragment is rejected before any provider is asked for a value, so no get() runs
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
            instance.storIOSQLite = storIOSQLiteProvider.get();
            instance.sharedPreferences = sharedPreferencesProvider.get();
        }
    }

    /**
     * Unlike injectMembers, these helpers take the provider on each call and do not check the
     * fragment, so a null instance throws NullPointerException on the field write.
     */
    public static void injectPresenter(StyleFragment instance, Provider<StylePresenterImpl> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectStorIOSQLite(StyleFragment instance, Provider<StorIOSQLite> storIOSQLiteProvider) {
        instance.storIOSQLite = storIOSQLiteProvider.get();
    }

    public static void injectSharedPreferences(StyleFragment instance, Provider<SharedPreferences> sharedPreferencesProvider) {
        instance.sharedPreferences = sharedPreferencesProvider.get();
    }
}
