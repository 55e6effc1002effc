/*
 * Builds the shared SSLContext by passing the context from contextProvider to
 * ApiModule.getSSLConfig, and refuses a null result. That call also sets the module's base URL and
 * trust manager, which the client and Retrofit providers read later; they take the SSLContext as
 * an argument, so it always runs before them.
 */
package com.privirel.mlvch.di.modules;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import javax.net.ssl.SSLContext;

/**
 * Dagger factory for the SSLContext both clients share.
 */
public final class ApiModule_GetSSLConfigFactory implements Factory<SSLContext> {
  private final ApiModule module;
  private final Provider<Context> contextProvider;

  public ApiModule_GetSSLConfigFactory(ApiModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SSLContext get() {
    // Each call runs getSSLConfig again, which builds a new context and overwrites both module
    // fields. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.getSSLConfig(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SSLContext> create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_GetSSLConfigFactory(module, contextProvider);
  }
}
