/*
 * Dagger factory for PaintingPresenterImpl: each get() builds a new presenter from the interactor
 * provider's current value.
 */
package com.privirel.mlvch.presenters;

import com.privirel.mlvch.interactors.interfaces.IMlvchInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaintingPresenterImpl_Factory implements Factory<PaintingPresenterImpl> {
  private final Provider<IMlvchInteractor> interactorProvider;

  public PaintingPresenterImpl_Factory(Provider<IMlvchInteractor> interactorProvider) {
    // Checked only when Java assertions are enabled.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public PaintingPresenterImpl get() {
    return new PaintingPresenterImpl(interactorProvider.get());
  }

  public static Factory<PaintingPresenterImpl> create(
      Provider<IMlvchInteractor> interactorProvider) {
    return new PaintingPresenterImpl_Factory(interactorProvider);
  }
}
