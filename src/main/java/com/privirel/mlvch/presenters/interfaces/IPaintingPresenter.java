/*
 * Presenter contract for the painting screen, which looks up one style by its numeric id.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.views.IPaintingView;

public interface IPaintingPresenter extends IPresenter<IPaintingView> {

    void retriveStyle(long id);

}
