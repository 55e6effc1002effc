/*
 * Supplies the start-up presenter from the interactor and the default shared preferences. The
 * provider fields follow the module method's parameter order, interactor then preferences, while
 * ZeroPresenterImpl's constructor takes them the other way round; AppModule.provideZeroPresenter
 * does that swap.
 */
package com.privirel.mlvch.di.modules;

import android.content.SharedPreferences;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.presenters.ZeroPresenterImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the start-up presenter.
 */
public final class AppModule_ProvideZeroPresenterFactory implements Factory<ZeroPresenterImpl> {
  private final AppModule module;
  private final Provider<IMlvchInteractor> interactorProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideZeroPresenterFactory(AppModule module,
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The asserts check only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ZeroPresenterImpl get() {
    // The interactor is fetched first, then the preferences, and both are passed in that order. A
    // null presenter throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideZeroPresenter(interactorProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZeroPresenterImpl> create(AppModule module,
      Provider<IMlvchInteractor> interactorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideZeroPresenterFactory(module, interactorProvider, sharedPreferencesProvider);
  }
}
