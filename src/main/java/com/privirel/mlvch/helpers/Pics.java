/*
 * Holds process-wide purchase state in the single enum constant PICS: paid and free daily counts,
 * two job flags, four in-app SKUs and a list of priced products. Callers fill the list with
 * addProduct, then look items up by SKU with getProduct. No method synchronizes, so every caller
 * shares one unguarded instance.
 */
package com.privirel.mlvch.helpers;

import com.privirel.mlvch.models.MlvchProduct;

import java.util.ArrayList;

public enum  Pics {

    PICS;
    public static final String SKU = "";

    /**
     * Both counts start at 0 and accept any int. isPaidPicsExists treats only values above zero as
     * having paid pictures.
     */
    private int paid;
    private int freeDaily;

    public final String[] SKUS = new String[] {"com.privirel.mlvch.pic1", "com.privirel.mlvch.pic10",
            "com.privirel.mlvch.pic25", "com.privirel.mlvch.pic100"};

    private ArrayList<MlvchProduct> mProducts;

    private boolean isJobsAvailable = false;
    private boolean isJobInProgress = false;

    Pics() {
        mProducts = new ArrayList<>();
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public boolean isPaidPicsExists() {
        return paid > 0;
    }

    public boolean isJobsAvailable() {
        return isJobsAvailable;
    }

    public void setJobsAvailable(boolean jobsAvailable) {
        isJobsAvailable = jobsAvailable;
    }

    public boolean isJobInProgress() {
        return isJobInProgress;
    }

    public void setJobInProgress(boolean jobInProgress) {
        isJobInProgress = jobInProgress;
    }

    public int getFreeDaily() {
        return freeDaily;
    }

    public void setFreeDaily(int freeDaily) {
        this.freeDaily = freeDaily;
    }

    public void addProduct(String sku, String price, String currency) {
        mProducts.add(new MlvchProduct(sku, price, currency));
    }

    /**
     * Scans the list in order and returns the first product whose SKU equals the argument, or null
     * when none matches. addProduct never removes duplicates, so the earliest entry added for a
     * SKU wins.
     */
    public MlvchProduct getProduct(String sku) {
        MlvchProduct _prod = null;
        for(MlvchProduct product: mProducts) {
            if(product.getSku().equals(sku)) {
                _prod = product;
                break;
            }
        }
        return _prod;
    }

    /**
     * Returns the backing list itself, so a caller's changes to it alter what getProduct finds.
     */
    public ArrayList<MlvchProduct> getProducts() {
        return mProducts;
    }
}
