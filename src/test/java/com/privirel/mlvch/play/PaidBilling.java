package com.privirel.mlvch.play;

/**
 * Test-only switch of the billing stand-in: while on, a purchase flow answers paid.
 */
public final class PaidBilling {

    private PaidBilling() {
    }

    public static void answerPaid(boolean paid) {
        IabHelper.purchaseAnswer = paid
                ? (sku, payload) -> new Purchase(sku, "token-" + sku, "order-" + sku)
                : (sku, payload) -> null;
    }
}
