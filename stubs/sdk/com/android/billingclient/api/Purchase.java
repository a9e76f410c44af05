/*
 * Stand-in for Purchase (Google Play Billing Library, com.android.billingclient:billing), which no registry here serves.
 * Only the members the game calls. A purchase of one product, made only for a product a test approved.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    private final long purchaseTime = System.currentTimeMillis();

    Purchase(String productId) {
        this.productId = productId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return "token-" + productId + "-" + purchaseTime;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getOrderId() {
        return "order-" + productId + "-" + purchaseTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\"}";
    }

    public String getSignature() {
        return "";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
