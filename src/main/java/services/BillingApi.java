package services;

/**
 * The billing service role (LorroLix.billingService). The Android implementation is
 * game.billing.BillingService.
 */
public interface BillingApi {
}
