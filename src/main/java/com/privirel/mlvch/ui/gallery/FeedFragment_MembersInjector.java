/*
 * Dagger members injector that fills FeedFragment's presenter field from a provider. Dagger calls
 * injectMembers on a fragment instance; the static injectPresenter sets the same field without the
 * null check. The field is package-visible, which is what lets this class in the same package
 * assign it.
 */
package com.privirel.mlvch.ui.gallery;

import com.privirel.mlvch.presenters.FeedPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {

    private final Provider<FeedPresenterImpl> presenterProvider;

    /**
     * The assert only runs when assertions are enabled, so a null provider can otherwise slip
     * through and fail later at get().
     */
    public FeedFragment_MembersInjector(Provider<FeedPresenterImpl> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FeedFragment> create(Provider<FeedPresenterImpl> presenterProvider) {
        return new FeedFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FeedFragment instance) {
        // A null target is rejected with a message rather than failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so the instance received depends on how the provider
        // is scoped.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(FeedFragment instance, Provider<FeedPresenterImpl> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
