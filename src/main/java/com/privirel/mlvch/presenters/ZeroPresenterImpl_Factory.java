/*
 * Creates a new ZeroPresenterImpl on every get() call, reading the SharedPreferences and the
 * interactor from their Dagger providers at that moment, in constructor order. create is the
 * static way to wire the two providers in.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZeroPresenterImpl_Factory implements Factory<ZeroPresenterImpl> {
  @SuppressWarnings("NullableProblems")
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider<IMlvchInteractor> interactorProvider;

  public ZeroPresenterImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IMlvchInteractor> interactorProvider) {
    // These null checks take effect only when Java assertions are enabled at run time; otherwise a
    // null provider is noticed only when get() calls it.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ZeroPresenterImpl get() {
    return new ZeroPresenterImpl(sharedPreferencesProvider.get(), interactorProvider.get());
  }

  public static Factory<ZeroPresenterImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<IMlvchInteractor> interactorProvider) {
    return new ZeroPresenterImpl_Factory(sharedPreferencesProvider, interactorProvider);
  }
}
