/*
 * Builds a new UserPicsPresenterImpl on every get() call, taking the interactor and the
 * SharedPreferences from their two Dagger providers at that moment. The static create method wires
 * the providers in.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPicsPresenterImpl_Factory implements Factory<UserPicsPresenterImpl> {
  @SuppressWarnings("NullableProblems")
  private final Provider<IMlvchInteractor> interactorProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserPicsPresenterImpl_Factory(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is noticed
    // only when get() calls it.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserPicsPresenterImpl get() {
    return new UserPicsPresenterImpl(interactorProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<UserPicsPresenterImpl> create(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserPicsPresenterImpl_Factory(interactorProvider, sharedPreferencesProvider);
  }
}
