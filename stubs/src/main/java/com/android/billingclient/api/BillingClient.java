// Stand-in for Play Billing's client. There is no Play Store here: the store offers only the products a test
// puts into `offered`, owns only the purchases a test puts into `owned`, and a purchase flow ends unpaid
// (USER_CANCELED) unless `owned` already holds a purchase of that product. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Products the stand-in store offers (empty unless a test adds some). */
    public static final List<SkuDetails> offered = new ArrayList<>();
    /** Purchases the stand-in store holds (empty unless a test adds some). */
    public static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, unlike Play Billing, whose
     * setup can fail or whose connection can drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : offered)
            if (params.type.equals(details.getType()) && params.skus.contains(details.getSku())) found.add(details);
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : owned)
            if (purchase.getSkus().contains(params.skuDetails.getSku())) bought.add(purchase);
        handler.post(() -> {
            if (bought.isEmpty()) listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            else listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * The skuType argument is ignored, so every owned purchase is returned, where Play Billing
     * returns only the history of that product type.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned) records.add(new PurchaseHistoryRecord(purchase.json));
        handler.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned)
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, whereas Play Billing's build() throws IllegalArgumentException unless
         * this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with a null listener, where Play Billing's build() throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
