/*
 * Shop screen contract with one no-argument hook to populate data.
 */
package com.privirel.mlvch.views;

public interface IShopView {
    void setData();
}
