/*
 * Stand-in for BillingClientStateListener (Google Play Billing Library, com.android.billingclient:billing), which no registry here serves.
 * Only the members the game calls. 
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
