/*
 * Supplies the plain OkHttpClient, the one the unnamed binding gives to the "plane" Retrofit, by
 * passing the SSLContext from sslContextProvider to ApiModule.provideOkHttpClient.
 */
package com.privirel.mlvch.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for the plain client.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;
  private final Provider<SSLContext> sslContextProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module,
      Provider<SSLContext> sslContextProvider) {
    assert module != null;
    this.module = module;
    assert sslContextProvider != null;
    this.sslContextProvider = sslContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The SSLContext is fetched before the module method runs, so getSSLConfig has already filled
    // the trust manager that provideOkHttpClient pairs with the socket factory. A null client
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(sslContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module,
      Provider<SSLContext> sslContextProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, sslContextProvider);
  }
}
