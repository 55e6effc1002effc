/*
 * Implements AppComponent by building every provider once in initialize and handing each inject
 * call to a members injector wired from those providers. Providers wrapped in DoubleCheck keep one
 * instance per component: context, shared preferences, SSL context, both OkHttp clients, both
 * Retrofits, the SQLite helper, StorIO, the interactor, and the zero and painting presenters. The
 * feed, user pics, style and send-email presenters come from unscoped factories and are new on
 * each injection. Data flows from the context to preferences, SSL and the database helper, then to
 * clients, Retrofits and StorIO, which all meet in the interactor the presenters use.
 */
package com.privirel.mlvch.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;

import com.privirel.mlvch.di.modules.ApiModule;
import com.privirel.mlvch.di.modules.ApiModule_GetSSLConfigFactory;
import com.privirel.mlvch.di.modules.ApiModule_ProvideOkHttpClientFactory;
import com.privirel.mlvch.di.modules.ApiModule_ProvideOkHttpClientWithHeaderFactory;
import com.privirel.mlvch.di.modules.ApiModule_ProvideSharedPreferencesFactory;
import com.privirel.mlvch.di.modules.ApiModule_ProvidesRetrofitFactory;
import com.privirel.mlvch.di.modules.ApiModule_ProvidesRetrofitWithHeaderFactory;
import com.privirel.mlvch.di.modules.AppModule;
import com.privirel.mlvch.di.modules.AppModule_ProvideContextFactory;
import com.privirel.mlvch.di.modules.AppModule_ProvidePaintingPresenterFactory;
import com.privirel.mlvch.di.modules.AppModule_ProvideZeroPresenterFactory;
import com.privirel.mlvch.di.modules.AppModule_ProvidesMlvchInteractorFactory;
import com.privirel.mlvch.di.modules.DBModule;
import com.privirel.mlvch.di.modules.DBModule_ProvideSQLiteOpenHelperFactory;
import com.privirel.mlvch.di.modules.DBModule_ProvideStorIOSQLiteFactory;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.presenters.FeedPresenterImpl;
import com.privirel.mlvch.presenters.FeedPresenterImpl_Factory;
import com.privirel.mlvch.presenters.PaintingPresenterImpl;
import com.privirel.mlvch.presenters.SendEmailPresenterImpl;
import com.privirel.mlvch.presenters.SendEmailPresenterImpl_Factory;
import com.privirel.mlvch.presenters.StylePresenterImpl;
import com.privirel.mlvch.presenters.StylePresenterImpl_Factory;
import com.privirel.mlvch.presenters.UserPicsPresenterImpl;
import com.privirel.mlvch.presenters.UserPicsPresenterImpl_Factory;
import com.privirel.mlvch.presenters.ZeroPresenterImpl;
import com.privirel.mlvch.ui.gallery.FeedFragment;
import com.privirel.mlvch.ui.gallery.FeedFragment_MembersInjector;
import com.privirel.mlvch.ui.infos.SendEmailFragment;
import com.privirel.mlvch.ui.infos.SendEmailFragment_MembersInjector;
import com.privirel.mlvch.ui.main.MainActivity;
import com.privirel.mlvch.ui.main.MainActivity_MembersInjector;
import com.privirel.mlvch.ui.my_pics.CreateFirstPicFragment;
import com.privirel.mlvch.ui.my_pics.UserPicsFragment;
import com.privirel.mlvch.ui.my_pics.UserPicsFragment_MembersInjector;
import com.privirel.mlvch.ui.painting.PaintingFragment;
import com.privirel.mlvch.ui.painting.PaintingFragment_MembersInjector;
import com.privirel.mlvch.ui.send.SendActivity;
import com.privirel.mlvch.ui.send.SendActivity_MembersInjector;
import com.privirel.mlvch.ui.style.StyleFragment;
import com.privirel.mlvch.ui.style.StyleFragment_MembersInjector;
import com.privirel.mlvch.ui.zero.ZeroActivity;
import com.privirel.mlvch.ui.zero.ZeroActivity_MembersInjector;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field is set once in initialize and never reassigned; the component holds these providers
   * for its whole life.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SSLContext> getSSLConfigProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<OkHttpClient> provideOkHttpClientWithHeaderProvider;

  private Provider<Retrofit> providesRetrofitWithHeaderProvider;

  private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

  private Provider<StorIOSQLite> provideStorIOSQLiteProvider;

  private Provider<IMlvchInteractor> providesMlvchInteractorProvider;

  private Provider<ZeroPresenterImpl> provideZeroPresenterProvider;

  private MembersInjector<ZeroActivity> zeroActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each FeedFragment injection receives a freshly built
   * FeedPresenterImpl.
   */
  private Provider<FeedPresenterImpl> feedPresenterImplProvider;

  private MembersInjector<FeedFragment> feedFragmentMembersInjector;

  private Provider<UserPicsPresenterImpl> userPicsPresenterImplProvider;

  private MembersInjector<UserPicsFragment> userPicsFragmentMembersInjector;

  private Provider<StylePresenterImpl> stylePresenterImplProvider;

  private MembersInjector<StyleFragment> styleFragmentMembersInjector;

  private Provider<SendEmailPresenterImpl> sendEmailPresenterImplProvider;

  private MembersInjector<SendEmailFragment> sendEmailFragmentMembersInjector;

  private MembersInjector<SendActivity> sendActivityMembersInjector;

  private Provider<PaintingPresenterImpl> providePaintingPresenterProvider;

  private MembersInjector<PaintingFragment> paintingFragmentMembersInjector;

  /**
   * The assert runs only when assertions are enabled; build always passes itself with all three
   * modules set.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the current value of the provider fields it depends on,
   * so a field assigned after its dependents would reach them as null. For example, the chain runs
   * context, then SSL context, then plain OkHttp client, then plain Retrofit.
   */
  private void initialize(final Builder builder) {

    // The Context comes only from the required AppModule; preferences, SSL setup and the database
    // helper all derive from it.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // Shared preferences feed the header client here and are also injected directly into most
    // screens and presenters below.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            ApiModule_ProvideSharedPreferencesFactory.create(
                builder.apiModule, provideContextProvider));

    // One SSL context is built from the context and shared by both HTTP clients.
    this.getSSLConfigProvider =
        DoubleCheck.provider(
            ApiModule_GetSSLConfigFactory.create(builder.apiModule, provideContextProvider));

    // The plain client depends only on the SSL context, not on shared preferences.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule, getSSLConfigProvider));

    this.providesRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesRetrofitFactory.create(builder.apiModule, provideOkHttpClientProvider));

    // The header client differs from the plain one by also taking shared preferences; each client
    // backs its own Retrofit, and both Retrofits reach the interactor.
    this.provideOkHttpClientWithHeaderProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientWithHeaderFactory.create(
                builder.apiModule, provideSharedPreferencesProvider, getSSLConfigProvider));

    // A second Retrofit built on the header client, cached separately from the plain one.
    this.providesRetrofitWithHeaderProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesRetrofitWithHeaderFactory.create(
                builder.apiModule, provideOkHttpClientWithHeaderProvider));

    // The helper and StorIO are cached, so every consumer works through the same SQLiteOpenHelper
    // instance.
    this.provideSQLiteOpenHelperProvider =
        DoubleCheck.provider(
            DBModule_ProvideSQLiteOpenHelperFactory.create(builder.dBModule, provideContextProvider));

    this.provideStorIOSQLiteProvider =
        DoubleCheck.provider(
            DBModule_ProvideStorIOSQLiteFactory.create(
                builder.dBModule, provideSQLiteOpenHelperProvider));

    // The only binding here given both Retrofits and StorIO together; cached, so every presenter
    // that takes it shares one interactor.
    this.providesMlvchInteractorProvider =
        DoubleCheck.provider(
            AppModule_ProvidesMlvchInteractorFactory.create(
                builder.appModule,
                providesRetrofitProvider,
                providesRetrofitWithHeaderProvider,
                provideStorIOSQLiteProvider));

    // Cached, unlike most presenters, so a recreated ZeroActivity gets the same presenter
    // instance.
    this.provideZeroPresenterProvider =
        DoubleCheck.provider(
            AppModule_ProvideZeroPresenterFactory.create(
                builder.appModule, providesMlvchInteractorProvider, provideSharedPreferencesProvider));

    this.zeroActivityMembersInjector =
        ZeroActivity_MembersInjector.create(
            provideSharedPreferencesProvider, provideZeroPresenterProvider);

    // MainActivity and SendActivity receive only shared preferences.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideSharedPreferencesProvider);

    // Unscoped factories for the feed, user pics, style and send-email presenters still draw the
    // cached interactor and preferences, so each new presenter shares those.
    this.feedPresenterImplProvider =
        FeedPresenterImpl_Factory.create(
            providesMlvchInteractorProvider, provideSharedPreferencesProvider);

    this.feedFragmentMembersInjector = FeedFragment_MembersInjector.create(feedPresenterImplProvider);

    this.userPicsPresenterImplProvider =
        UserPicsPresenterImpl_Factory.create(
            providesMlvchInteractorProvider, provideSharedPreferencesProvider);

    // Besides its presenter, this fragment receives StorIO directly, as does StyleFragment.
    this.userPicsFragmentMembersInjector =
        UserPicsFragment_MembersInjector.create(
            userPicsPresenterImplProvider, provideSharedPreferencesProvider, provideStorIOSQLiteProvider);

    this.stylePresenterImplProvider =
        StylePresenterImpl_Factory.create(
            providesMlvchInteractorProvider, provideSharedPreferencesProvider);

    // StyleFragment gets its presenter, StorIO and preferences; the presenter is new per injection
    // while StorIO and preferences are shared.
    this.styleFragmentMembersInjector =
        StyleFragment_MembersInjector.create(
            stylePresenterImplProvider, provideStorIOSQLiteProvider, provideSharedPreferencesProvider);

    this.sendEmailPresenterImplProvider =
        SendEmailPresenterImpl_Factory.create(
            providesMlvchInteractorProvider, provideSharedPreferencesProvider);

    this.sendEmailFragmentMembersInjector =
        SendEmailFragment_MembersInjector.create(
            sendEmailPresenterImplProvider, provideSharedPreferencesProvider);

    this.sendActivityMembersInjector =
        SendActivity_MembersInjector.create(provideSharedPreferencesProvider);

    // Cached per component, so every PaintingFragment injected from this component shares one
    // presenter.
    this.providePaintingPresenterProvider =
        DoubleCheck.provider(
            AppModule_ProvidePaintingPresenterFactory.create(
                builder.appModule, providesMlvchInteractorProvider));

    this.paintingFragmentMembersInjector =
        PaintingFragment_MembersInjector.create(providePaintingPresenterProvider);
  }

  /**
   * Each inject method forwards to the members injector prepared in initialize, which fills the
   * target's fields from the matching providers.
   */
  @Override
  public void inject(ZeroActivity zeroActivity) {
    zeroActivityMembersInjector.injectMembers(zeroActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    feedFragmentMembersInjector.injectMembers(feedFragment);
  }

  /**
   * Uses a no-op injector: nothing in CreateFirstPicFragment is injected, so this call leaves it
   * unchanged.
   */
  @Override
  public void inject(CreateFirstPicFragment createFirstPicFragment) {
    MembersInjectors.<CreateFirstPicFragment>noOp().injectMembers(createFirstPicFragment);
  }

  @Override
  public void inject(UserPicsFragment userPicsFragment) {
    userPicsFragmentMembersInjector.injectMembers(userPicsFragment);
  }

  @Override
  public void inject(StyleFragment styleFragment) {
    styleFragmentMembersInjector.injectMembers(styleFragment);
  }

  @Override
  public void inject(SendEmailFragment fragment) {
    sendEmailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SendActivity sendActivity) {
    sendActivityMembersInjector.injectMembers(sendActivity);
  }

  @Override
  public void inject(PaintingFragment paintingFragment) {
    paintingFragmentMembersInjector.injectMembers(paintingFragment);
  }

  /**
   * Collects the three modules; the setters reject null, and build fills in defaults for the
   * optional ones.
   */
  public static final class Builder {
    private AppModule appModule;

    private DBModule dBModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Only AppModule is mandatory; without it this throws IllegalStateException naming the class,
     * while a missing ApiModule or DBModule is created with its no-argument constructor.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (dBModule == null) {
        this.dBModule = new DBModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a module cannot be
     * cleared once set; a later call replaces it.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dBModule(DBModule dBModule) {
      this.dBModule = Preconditions.checkNotNull(dBModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
