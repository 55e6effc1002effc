/*
 * Callbacks a feed screen implements to toggle loading, receive feed items, report failures and
 * load cached content.
 */
package com.privirel.mlvch.views;

import com.privirel.mlvch.models.FeedModel;

import java.util.ArrayList;

public interface IFeedView {
    void showLoading();
    void hideLoading();
    void loadData(ArrayList<FeedModel> feedModels);
    void onErrorLoading();
    void loadCachedFeed();

}
