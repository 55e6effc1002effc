// Billing stand-in (Play billing is not rebuilt): see IabHelper.
package com.privirel.mlvch.play;

public class Purchase {

    private final String sku;
    private final String token;
    private final String orderId;

    Purchase(String sku, String token, String orderId) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }
}
