/*
 * Presenter contract for the feed screen, which can load either a fresh feed or a cached one.
 */
package com.privirel.mlvch.presenters.interfaces;

import com.privirel.mlvch.views.IFeedView;

public interface IFeedPresenter extends IPresenter<IFeedView> {

    void loadNewFeed();

    void loadCachedFeed();

}
