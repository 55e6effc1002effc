/*
 * Presenter contract for the main screen, with a single request that fetches styles.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.views.IMainView;

public interface IMainPresenter extends IPresenter<IMainView> {

    void getStyles();

}
