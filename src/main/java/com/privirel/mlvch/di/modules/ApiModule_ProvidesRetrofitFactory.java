/*
 * Supplies the "plane" Retrofit: the plain client from okHttpClientProvider goes to
 * ApiModule.providesRetrofit, which adds the base URL, the LoganSquare JSON converter and the
 * RxJava call adapter. Requests made through it carry no Authorization header.
 */
package com.privirel.mlvch.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory for the "plane" Retrofit.
 */
public final class ApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvidesRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client can only exist once getSSLConfig has run, so the base URL that buildRetrofit
    // reads is already set. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvidesRetrofitFactory(module, okHttpClientProvider);
  }
}
