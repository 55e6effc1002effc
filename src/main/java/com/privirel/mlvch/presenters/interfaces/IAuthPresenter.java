/*
 * Presenter contract for the authorization screen, adding nothing beyond attaching and detaching
 * an IAuthView.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.views.IAuthView;

public interface IAuthPresenter extends IPresenter<IAuthView> {

}
