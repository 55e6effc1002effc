/*
 * Creates a new MlvchInteractorImpl on every get call. It pulls both Retrofit clients and the
 * StorIOSQLite from their providers at that moment and passes them in the constructor's order. It
 * keeps no instance, so whether one interactor is reused depends on how this factory is wrapped
 * where it is used.
 */
package com.privirel.mlvch.interactors;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MlvchInteractorImpl_Factory implements Factory<MlvchInteractorImpl> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Retrofit> retrofitTokenProvider;
  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public MlvchInteractorImpl_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> retrofitTokenProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert retrofitTokenProvider != null;
    this.retrofitTokenProvider = retrofitTokenProvider;
    assert storIOSQLiteProvider != null;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public MlvchInteractorImpl get() {
    // Order matters here: the first provider must supply the "plane" client and the second the
    // "with_token" client. Both have type Retrofit, so the compiler cannot catch a swap.
    return new MlvchInteractorImpl(
        retrofitProvider.get(), retrofitTokenProvider.get(), storIOSQLiteProvider.get());
  }

  public static Factory<MlvchInteractorImpl> create(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> retrofitTokenProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new MlvchInteractorImpl_Factory(
        retrofitProvider, retrofitTokenProvider, storIOSQLiteProvider);
  }
}
