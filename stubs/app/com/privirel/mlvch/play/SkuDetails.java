// Billing stand-in (Play billing is not rebuilt): see IabHelper.
package com.privirel.mlvch.play;

public class SkuDetails {

    private final String price;
    private final String priceCurrencyCode;

    SkuDetails(String price, String priceCurrencyCode) {
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
