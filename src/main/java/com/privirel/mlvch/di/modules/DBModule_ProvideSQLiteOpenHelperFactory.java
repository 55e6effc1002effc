/*
 * Supplies a SQLiteOpenHelper to Dagger. On each get call it asks DBModule for one, using the
 * Context taken from contextProvider at that moment. It caches nothing, so any sharing of a single
 * helper has to happen outside this class.
 */
package com.privirel.mlvch.di.modules;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DBModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DBModule module;
  private final Provider<Context> contextProvider;

  public DBModule_ProvideSQLiteOpenHelperFactory(DBModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // A null from the module becomes a NullPointerException with this message instead of being
    // handed on to dependents.
    return Preconditions.checkNotNull(
        module.provideSQLiteOpenHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteOpenHelper> create(DBModule module,
      Provider<Context> contextProvider) {
    return new DBModule_ProvideSQLiteOpenHelperFactory(module, contextProvider);
  }
}
