/*
 * Describes one purchasable pack: a store SKU, a display price and currency, and the number of
 * items the SKU grants. The constructor derives that number from the SKU, and the getters expose
 * all four values read-only.
 */
package com.privirel.mlvch.models;

public class MlvchProduct {

    public static final String SKU_1 = "com.privirel.mlvch.pic1";
    public static final String SKU_5 = "com.privirel.mlvch.pic5";
    public static final String SKU_25 = "com.privirel.mlvch.pic25";
    public static final String SKU_100 = "com.privirel.mlvch.pic100";
    public static final String SKU_200 = "com.privirel.mlvch.pic200";

    String sku;
    String price;
    String currency;
    int count;

    public MlvchProduct(String sku, String price, String currency) {
        this.sku = sku;
        this.price = price;
        this.currency = currency;

        // Known SKUs map to their pack sizes, so SKU_25 gives a count of 25. Any other SKU gives
        // 0, and a null sku throws NullPointerException because a String switch calls hashCode.
        switch (sku) {
            case SKU_1:
                this.count = 1;
                break;
            case SKU_5:
                this.count = 5;
                break;
            case SKU_25:
                this.count = 25;
                break;
            case SKU_100:
                this.count = 100;
                break;
            case SKU_200:
                this.count = 200;
                break;
            default:
                this.count = 0;
                break;
        }

    }

    public String getSku() {
        return sku;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

}
