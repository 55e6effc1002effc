/*
 * Fills the three @Inject fields of UserPicsFragment from Dagger Providers. The constructor, or
 * create, stores one Provider per field, and each injectMembers call asks every Provider for a
 * value and assigns it directly to the matching public field.
 */
package com.privirel.mlvch.ui.my_pics;

import android.content.SharedPreferences;

import com.privirel.mlvch.presenters.UserPicsPresenterImpl;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPicsFragment_MembersInjector implements MembersInjector<UserPicsFragment> {
  private final Provider<UserPicsPresenterImpl> presenterProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<StorIOSQLite> storIOSQLiteProvider;

  public UserPicsFragment_MembersInjector(
      Provider<UserPicsPresenterImpl> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null Provider is
    // stored as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert storIOSQLiteProvider != null;
    this.storIOSQLiteProvider = storIOSQLiteProvider;
  }

  @Override
  public void injectMembers(UserPicsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches values from the Providers again, so whether instances are shared depends
    // on how those Providers are scoped.
    instance.presenter = presenterProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.storIOSQLite = storIOSQLiteProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<UserPicsFragment> create(
      Provider<UserPicsPresenterImpl> presenterProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StorIOSQLite> storIOSQLiteProvider) {
    return new UserPicsFragment_MembersInjector(
        presenterProvider, sharedPreferencesProvider, storIOSQLiteProvider);
  }
}
