/*
 * Stand-in for PurchasesUpdatedListener (Google Play Billing Library, com.android.billingclient:billing), which no registry here serves.
 * Only the members the game calls. 
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
