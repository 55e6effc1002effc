/*
 * Supplies the token-sending OkHttpClient by feeding the shared preferences and the SSLContext
 * from its two providers to ApiModule.provideOkHttpClientWithHeader. The preferences object is
 * handed over rather than the token, so the interceptor also sees a token saved after this client
 * was built.
 */
package com.privirel.mlvch.di.modules;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import okhttp3.OkHttpClient;

/**
 * Dagger factory for the client that sends the app token.
 */
public final class ApiModule_ProvideOkHttpClientWithHeaderFactory implements Factory<OkHttpClient> {
  private final ApiModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<SSLContext> sslContextProvider;

  public ApiModule_ProvideOkHttpClientWithHeaderFactory(ApiModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SSLContext> sslContextProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider fails
    // at the first get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert sslContextProvider != null;
    this.sslContextProvider = sslContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the preferences are fetched before the SSLContext.
    // Both are fetched before the builder reads the trust manager. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClientWithHeader(sharedPreferencesProvider.get(), sslContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SSLContext> sslContextProvider) {
    return new ApiModule_ProvideOkHttpClientWithHeaderFactory(module, sharedPreferencesProvider, sslContextProvider);
  }
}
