/*
 * Supplies the painting presenter by passing the interactor from interactorProvider to
 * AppModule.providePaintingPresenter, which wraps it in a new PaintingPresenterImpl.
 */
package com.privirel.mlvch.di.modules;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;
import com.privirel.mlvch.presenters.PaintingPresenterImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the painting presenter.
 */
public final class AppModule_ProvidePaintingPresenterFactory implements Factory<PaintingPresenterImpl> {
  private final AppModule module;
  private final Provider<IMlvchInteractor> interactorProvider;

  public AppModule_ProvidePaintingPresenterFactory(AppModule module,
      Provider<IMlvchInteractor> interactorProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces at
    // the first get.
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PaintingPresenterImpl get() {
    // Each call to this method builds a new presenter from whatever interactor the provider
    // returns. A null presenter throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePaintingPresenter(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaintingPresenterImpl> create(AppModule module,
      Provider<IMlvchInteractor> interactorProvider) {
    return new AppModule_ProvidePaintingPresenterFactory(module, interactorProvider);
  }
}
