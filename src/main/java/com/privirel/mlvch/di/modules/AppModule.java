/*
 * Holds the application context given at construction and builds the single interactor and the two
 * presenters from it and from the other modules' bindings. The interactor receives both Retrofit
 * instances and StorIO; each presenter receives that same singleton interactor, and the start-up
 * presenter also gets the shared preferences.
 */
package com.privirel.mlvch.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.privirel.mlvch.interactors.MlvchInteractorImpl;
import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.presenters.PaintingPresenterImpl;
import com.privirel.mlvch.presenters.ZeroPresenterImpl;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Provides the application context, the interactor and the presenters kept for the whole process.
 */
@Module
public class AppModule {

    /**
     * The context passed in; provideContext returns this same object, and it is the Context the
     * other modules' providers receive.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    /**
     * Parameter order matters to MlvchInteractorImpl: the plain Retrofit goes first, then the
     * token one, so the named qualifiers must stay on the right parameters.
     */
    @Provides
    @Singleton
    IMlvchInteractor providesMlvchInteractor(@Named("plane") Retrofit retrofit,
                                             @Named("with_token") Retrofit retrofitToken,
                                             StorIOSQLite storIOSQLite) {
        return new MlvchInteractorImpl(retrofit, retrofitToken, storIOSQLite);
    }

    @Provides
    @Singleton
    ZeroPresenterImpl provideZeroPresenter(IMlvchInteractor interactor, SharedPreferences sharedPreferences) {
        // The constructor takes preferences first and interactor second, the reverse of this
        // method's parameter order.
        return new ZeroPresenterImpl(sharedPreferences, interactor);
    }

    @Provides
    @Singleton
    PaintingPresenterImpl providePaintingPresenter(IMlvchInteractor interactor) {
        return new PaintingPresenterImpl(interactor);
    }
}
