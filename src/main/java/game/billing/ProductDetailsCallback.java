/*
 * Handles the Play Billing answer to a product-details query for GooglePlayServiceImpl. Nothing
 * happens when the store has no listener or the libGDX app is absent. A failing response code is
 * logged and passed to the listener as a fetch error unless the store has already reported one; a
 * successful response fills the store's maps, then runs onComplete followed by
 * store.onDetailsLoaded. Conversion reads subscriptions from their first offer's pricing phases
 * and every other product from its one-time offer.
 */
package game.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.FetchItemInformationException;
import com.badlogic.gdx.pay.FreeTrialPeriod;
import com.badlogic.gdx.pay.Information;

import java.util.List;

/**
 * Converts fetched Play Billing product details into gdx-pay Information and stores each product
 * in both informationMap and detailsMap under the same key, its product id.
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final GooglePlayServiceImpl store;
    public final Runnable onComplete;

    public ProductDetailsCallback(GooglePlayServiceImpl service, Runnable onComplete) {
        this.store = service;
        this.onComplete = onComplete;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
        if (store.listener == null || Gdx.app == null) {
            // Returning here also skips onComplete and onDetailsLoaded.
            return;
        }
        final int billingResponseCode = result.getResponseCode();
        // 0 is the OK response code
        if (billingResponseCode != 0) {
            Gdx.app.error("FruitSplashMania", "onProductDetailsResponse failed, error code is " + billingResponseCode);
            // The listener hears of the failure only while store.errorReported is false, with the
            // response code as the exception message.
            if (!store.errorReported)
                store.listener.handleInstallError(new FetchItemInformationException(String.valueOf(billingResponseCode)));
        } else {
            Gdx.app.debug("FruitSplashMania", "Retrieved product count: " + productDetailsList.size());

            for (ProductDetails productDetails : productDetailsList) {
                Information info = convert(productDetails);
                // A product id repeated in the list overwrites the earlier entry in both maps.
                store.informationMap.put(productDetails.getProductId(), info);
                store.detailsMap.put(productDetails.getProductId(), productDetails);
            }

            // onComplete runs only after every product is stored, and before onDetailsLoaded.
            if (this.onComplete != null)
                this.onComplete.run();
            store.onDetailsLoaded();
        }
    }

    private Information convert(ProductDetails productDetails) {
        Gdx.app.debug("FruitSplashMania", "Converting productDetails: \n" + productDetails);
        Information.Builder builder = Information.newBuilder()
                .localName(productDetails.getTitle())
                .localDescription(productDetails.getDescription());

        // Any product type other than subs takes the one-time branch below.
        if ("subs".equals(productDetails.getProductType())) {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            // With no offers the product keeps only its title and description, with no price set.
            if (offers.isEmpty()) {
                Gdx.app.error("FruitSplashMania", "Empty SubscriptionOfferDetails");
            } else {
                // Only the first offer is used; any further offers are ignored.
                ProductDetails.SubscriptionOfferDetails offerSelected = offers.get(0);
                if(!offerSelected.getPricingPhases().getPricingPhaseList().isEmpty()) {
                    // the first pricing phase with a price above 0
                    ProductDetails.PricingPhase paidRecurringPricingPhase = null;

                    ProductDetails.PricingPhases pricingPhases = offerSelected.getPricingPhases();
                    // The first phase with a positive price wins, so leading zero-priced phases
                    // such as a trial are skipped.
                    for(ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()){
                        if (pricingPhase.getPriceAmountMicros() > 0) {
                            paidRecurringPricingPhase = pricingPhase;
                            break;
                        }
                    }

                    if(paidRecurringPricingPhase==null){
                        Gdx.app.error("FruitSplashMania", "no paidRecurringPricingPhase found ");
                    }else{
                        // Micros to cents divides by 10000 and truncates: 4990000 micros give 499
                        // cents, and dividing by 1e6 gives 4.99 as a double.
                        builder.localPricing(paidRecurringPricingPhase.getFormattedPrice())
                                .priceCurrencyCode(paidRecurringPricingPhase.getPriceCurrencyCode())
                                .priceInCents((int) (paidRecurringPricingPhase.getPriceAmountMicros() / 10000))
                                .priceAsDouble(paidRecurringPricingPhase.getPriceAmountMicros() / 1e6);

                        // free trial: a zero-priced phase with recurrence mode 3
                        ProductDetails.PricingPhase trialPricingPhase = null;
                        for(ProductDetails.PricingPhase pricingPhase : pricingPhases.getPricingPhaseList()){
                            if(pricingPhase.getRecurrenceMode() == 3
                                              && pricingPhase.getPriceAmountMicros() == 0) {
                                trialPricingPhase = pricingPhase;
                                break;
                            }
                        }

                        if(trialPricingPhase!=null){
                            FreeTrialPeriod ftp = null;
                            String iso8601Duration = trialPricingPhase.getBillingPeriod();
                            if(iso8601Duration!=null && !iso8601Duration.isEmpty()){
                                try {
                                    // Handles single-unit ISO 8601 durations: "P7D" gives the
                                    // number "7" and the unit 'D'. A compound value such as
                                    // "P1W2D" fails to parse, is logged, and leaves ftp null.
                                    int numberOfUnits = Integer.parseInt(iso8601Duration.substring(1, iso8601Duration.length() - 1));
                                    FreeTrialPeriod.PeriodUnit unit = FreeTrialPeriod.PeriodUnit.parse(iso8601Duration.substring(iso8601Duration.length() - 1).charAt(0));
                                    ftp = new FreeTrialPeriod(numberOfUnits, unit);
                                } catch (RuntimeException e) {
                                    Gdx.app.error("FruitSplashMania", "Failed to parse iso8601Duration: " + iso8601Duration, e);
                                }
                            }
                            // Set even when parsing failed or the duration was empty, in which
                            // case the period is null.
                            builder.freeTrialPeriod(ftp);
                        }


                    }
                }else{
                    Gdx.app.error("FruitSplashMania", "getPricingPhases()  or empty ");
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails price = productDetails.getOneTimePurchaseOfferDetails();
            // The one-time offer's price, converted from micros exactly as for subscriptions.
            builder.localPricing(price.getFormattedPrice())
                    .priceCurrencyCode(price.getPriceCurrencyCode())
                    .priceInCents((int) (price.getPriceAmountMicros() / 10000))
                    .priceAsDouble(price.getPriceAmountMicros() / 1e6);
        }
        return builder.build();
    }
}
