/*
 * Supplies the app's default SharedPreferences by passing the Context from contextProvider to
 * ApiModule.provideSharedPreferences. The same preferences hold the app token that the token
 * client's interceptor reads on each request.
 */
package com.privirel.mlvch.di.modules;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the default shared preferences.
 */
public final class ApiModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApiModule module;
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSharedPreferencesFactory(ApiModule module,
      Provider<Context> contextProvider) {
    // Like every assert here, these run only with Java assertions on.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each get asks the provider for a context again; a null result throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
