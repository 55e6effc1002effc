/*
 * Dagger factory for AuthPresenterImpl. It keeps providers for the interactor and the shared
 * preferences, and each get() pulls one value from each provider and returns a newly built
 * presenter.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPresenterImpl_Factory implements Factory<AuthPresenterImpl> {
  private final Provider<IMlvchInteractor> interactorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthPresenterImpl_Factory(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthPresenterImpl get() {
    // Providers are read at this point rather than in the constructor, so every presenter receives
    // whatever the providers yield at creation time.
    return new AuthPresenterImpl(interactorProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static entry point that exposes the instance through the Factory interface rather than the
   * concrete class.
   */
  public static Factory<AuthPresenterImpl> create(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthPresenterImpl_Factory(interactorProvider, sharedPreferencesProvider);
  }
}
