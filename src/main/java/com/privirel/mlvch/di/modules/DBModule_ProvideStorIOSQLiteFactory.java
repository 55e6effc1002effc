/*
 * Supplies a StorIOSQLite to Dagger. On every get call it passes the SQLiteOpenHelper from its
 * provider to DBModule.provideStorIOSQLite, so it depends on whatever supplies that helper.
 * Nothing is cached, and a null result is rejected with the same message the helper factory uses.
 */
package com.privirel.mlvch.di.modules;

import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DBModule_ProvideStorIOSQLiteFactory implements Factory<StorIOSQLite> {
  private final DBModule module;
  private final Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider;

  public DBModule_ProvideStorIOSQLiteFactory(DBModule module,
      Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    // Java assert statements run only when assertions are enabled in the JVM. Without them, a null
    // provider is stored unchecked and only fails when get is called.
    assert module != null;
    this.module = module;
    assert sqLiteOpenHelperProvider != null;
    this.sqLiteOpenHelperProvider = sqLiteOpenHelperProvider;
  }

  @Override
  public StorIOSQLite get() {
    return Preconditions.checkNotNull(
        module.provideStorIOSQLite(sqLiteOpenHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorIOSQLite> create(DBModule module,
      Provider<SQLiteOpenHelper> sqLiteOpenHelperProvider) {
    return new DBModule_ProvideStorIOSQLiteFactory(module, sqLiteOpenHelperProvider);
  }
}
