/*
 * Main screen contract: progress toggling plus switching between pictures, adding a picture, shop,
 * settings and feed.
 */
package com.privirel.mlvch.views;

public interface IMainView {
    void showProgress();
    void hideProgress();
    void showMyPics(boolean isFirstJob);
    void showAddPic();
    void showShop();
    void showSettings();
    void setData();
    void showFeed();

}
