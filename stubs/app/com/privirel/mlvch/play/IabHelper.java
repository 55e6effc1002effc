// Billing stand-in (Play billing is not rebuilt): setup succeeds, the app's picture packs come back
// with prices and nothing owned, and a purchase answers unpaid. It charges no one and takes no key.
// Answers go to the listeners on the main thread.
package com.privirel.mlvch.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Prices of the packs the store lists. */
    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("com.privirel.mlvch.pic5", "$0.99");
        PRICES.put("com.privirel.mlvch.pic25", "$3.99");
        PRICES.put("com.privirel.mlvch.pic100", "$9.99");
        PRICES.put("com.privirel.mlvch.pic200", "$14.99");
    }

    /**
     * Answers a purchase flow with the bought purchase, or null when nothing was paid. The
     * stand-in's own answer is always null.
     */
    interface PurchaseAnswer {
        Purchase answer(String sku, String payload);
    }

    static PurchaseAnswer purchaseAnswer = (sku, payload) -> null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        setupDone = true;
        post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        checkSetupDone();
        final Inventory inventory = new Inventory();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (PRICES.containsKey(sku)) {
                    inventory.skuDetails.put(sku, new SkuDetails(PRICES.get(sku), "USD"));
                }
            }
        }
        post(() -> listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) {
        checkSetupDone();
        final Purchase purchase = purchaseAnswer.answer(sku, extraData);
        post(() -> {
            if (purchase == null) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone();
        post(() -> listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())));
    }

    /** The stand-in starts no activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void checkSetupDone() {
        if (!setupDone || disposed) {
            throw new IllegalStateException("IabHelper is not set up.");
        }
    }

    private void post(final Runnable runnable) {
        handler.post(() -> {
            if (!disposed) {
                runnable.run();
            }
        });
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
