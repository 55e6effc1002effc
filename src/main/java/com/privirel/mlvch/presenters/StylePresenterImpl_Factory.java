/*
 * Dagger factory for StylePresenterImpl. It holds providers for the interactor and shared
 * preferences, and each get() returns a newly constructed presenter.
 */
package com.privirel.mlvch.presenters;

import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StylePresenterImpl_Factory implements Factory<StylePresenterImpl> {
  private final Provider<IMlvchInteractor> interactorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public StylePresenterImpl_Factory(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These null checks run only when Java assertions are enabled.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StylePresenterImpl get() {
    // Values are taken from the providers on every call, so each presenter gets its own
    // construction.
    return new StylePresenterImpl(interactorProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory.
   */
  public static Factory<StylePresenterImpl> create(
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new StylePresenterImpl_Factory(interactorProvider, sharedPreferencesProvider);
  }
}
