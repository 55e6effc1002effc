/*
 * Supplies the interactor by gathering two Retrofit instances and StorIO from its providers and
 * passing them to AppModule.providesMlvchInteractor. Both Retrofit providers share one type, so
 * only their position tells them apart; swapping them would send the calls meant for the token
 * client without the Authorization header.
 */
package com.privirel.mlvch.di.modules;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for the interactor. The "plane" Retrofit comes first, then "with_token".
 */
public final class AppModule_ProvidesMlvchInteractorFactory implements Factory<IMlvchInteractor> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * Must yield the "with_token" Retrofit; the type alone cannot catch a mix-up with
   * retrofitProvider.
   */
  private final Provider<Retrofit> retrofitTokenProvider;
  /**
   * StorIO as DBModule provides it, with the FEED, STYLES and JOBS type mappings already added.
   */
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public AppModule_ProvidesMlvchInteractorFactory(AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> retrofitTokenProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert retrofitTokenProvider != null;
    this.retrofitTokenProvider = retrofitTokenProvider;
    assert storIOSQLiteProvider != null;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public IMlvchInteractor get() {
    // Providers are asked in argument order: plain Retrofit, token Retrofit, then StorIO. A null
    // interactor throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesMlvchInteractor(retrofitProvider.get(), retrofitTokenProvider.get(), storIOSQLiteProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMlvchInteractor> create(AppModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> retrofitTokenProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new AppModule_ProvidesMlvchInteractorFactory(module, retrofitProvider, retrofitTokenProvider, storIOSQLiteProvider);
  }
}
