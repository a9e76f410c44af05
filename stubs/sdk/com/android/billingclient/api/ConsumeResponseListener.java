/*
 * Stand-in for ConsumeResponseListener (Google Play Billing Library, com.android.billingclient:billing), which no registry here serves.
 * Only the members the game calls. 
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
