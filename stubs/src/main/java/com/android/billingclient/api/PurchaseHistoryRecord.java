// Stand-in for Play Billing's purchase-history record, read from the same JSON as a Purchase.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    PurchaseHistoryRecord(JSONObject json) {
        this.json = json;
    }

    public List<String> getSkus() {
        return Purchase.skus(json);
    }
}
