/*
 * Stand-in for BillingResult (Google Play Billing Library, com.android.billingclient:billing), which no registry here serves.
 * Only the members the game calls. 
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
