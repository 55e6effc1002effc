/*
 * Generic presenter contract: a view of type V is attached while the screen is alive and detached
 * when it goes away.
 */
package com.privirel.mlvch.presenters.interfaces;

public interface IPresenter<V> {

    void attachView(V view);

    void detachView();
}
