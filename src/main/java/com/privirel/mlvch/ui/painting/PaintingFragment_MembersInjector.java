/*
 * Fills the fragment's presenter field from a Provider; presenter is the only member it sets.
 * injectMembers rejects a null fragment, while the static injectPresenter sets the field without
 * that check.
 */
package com.privirel.mlvch.ui.painting;

import com.privirel.mlvch.presenters.PaintingPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaintingFragment_MembersInjector implements MembersInjector<PaintingFragment> {
  private final Provider<PaintingPresenterImpl> presenterProvider;

  public PaintingFragment_MembersInjector(Provider<PaintingPresenterImpl> presenterProvider) {
    // Java assert runs only when assertions are enabled, so with them off a null provider is
    // stored and fails later on get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaintingFragment> create(
      Provider<PaintingPresenterImpl> presenterProvider) {
    return new PaintingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaintingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share one presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PaintingFragment instance, Provider<PaintingPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
