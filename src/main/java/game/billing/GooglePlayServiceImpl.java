/*
 * Implements gdx-pay's purchase manager on the Play Billing client. install opens the connection;
 * on success, product details are queried for every configured offer, and onDetailsLoaded marks
 * the store installed and tells the observer. purchase launches the store flow for a product whose
 * details are held, and the client answers in onPurchasesUpdated, where each purchased item is
 * consumed and only then reported. dispose ends the connection and clears the listener and maps,
 * after which late client callbacks see a null listener and stop.
 */
package game.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.badlogic.gdx.pay.FetchItemInformationException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gdx-pay PurchaseManager on Google Play Billing (product details API). Every offer is consumable:
 * a purchase is consumed before it is reported to the observer.
 */
public class GooglePlayServiceImpl implements PurchaseManager, PurchasesUpdatedListener {
    public final Activity activity;
    public PurchaseObserver listener;
    public PurchaseManagerConfig config;
    /** set once an install error has been reported, so it is reported once only */
    public boolean errorReported;
    public boolean installed;
    /**
     * Both maps are keyed by product id. purchase needs an entry in detailsMap, and getInformation
     * reads informationMap.
     */
    public final Map<String, Information> informationMap = new HashMap<>();
    public final Map<String, ProductDetails> detailsMap = new HashMap<>();
    private BillingClient billingClient;

    public GooglePlayServiceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.listener = observer;
        this.config = config;
        // This is cleared on each install, so a new connection attempt can report its own setup
        // error once.
        this.errorReported = false;
        // This object is the client's purchases listener, so every purchase result arrives in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    fetchProductDetails();
                } else if (listener != null && !errorReported) {
                    errorReported = true;
                    listener.handleInstallError(new FetchItemInformationException(String.valueOf(billingResult.getResponseCode())));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection only clears installed; the maps and the client reference are
                // kept.
                installed = false;
            }
        });
    }

    private void fetchProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // This builds one in-app product per offer, using the offer's id for this store name;
        // three offers give one query with three products.
        for (int i = 0; i < config.getOfferCount(); i++) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(config.getOffer(i).getIdentifierForStore(storeName()))
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsCallback(this, null));
    }

    /**
     * The product details are in: the store is ready.
     */
    public void onDetailsLoaded() {
        // installed is set before the observer is called, so installed() already returns true
        // inside handleInstall.
        installed = true;
        if (listener != null) {
            listener.handleInstall();
        }
    }

    @Override
    public boolean installed() {
        return installed;
    }

    @Override
    public void dispose() {
        if (billingClient != null) {
            billingClient.endConnection();
            // The client is nulled so that a later purchase reports an error at once through its
            // null check.
            billingClient = null;
        }
        listener = null;
        installed = false;
        informationMap.clear();
        detailsMap.clear();
    }

    @Override
    public void purchase(String identifier) {
        ProductDetails productDetails = detailsMap.get(identifier);
        // A product without loaded details, or a disposed client, is reported as a purchase error
        // whose message is the product id.
        if (billingClient == null || productDetails == null) {
            listener.handlePurchaseError(new FetchItemInformationException(identifier));
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        // Only a failed launch is reported here; the outcome of a launched flow comes back through
        // onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.handlePurchaseError(new Exception("launchBillingFlow failed, code " + result.getResponseCode()));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // After dispose there is nobody to tell, so client updates are dropped.
        if (listener == null) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        // An OK code with a null purchase list falls through to the last branch and is reported as
        // an error with code OK.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (final Purchase purchase : purchases) {
                // Purchases in any other state, such as pending ones, are skipped and produce no
                // report.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Each purchase is consumed first, and the observer hears of it only when
                // consumption answers, so there is one report per purchased item.
                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String purchaseToken) {
                        // The listener is checked again because dispose may run between the
                        // purchase update and this asynchronous answer.
                        if (listener == null) {
                            return;
                        }
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            listener.handlePurchase(transaction(purchase));
                        } else {
                            listener.handlePurchaseError(new Exception("consume failed, code " + result.getResponseCode()));
                        }
                    }
                });
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.handlePurchaseCanceled();
        } else {
            listener.handlePurchaseError(new Exception("purchase failed, code " + responseCode));
        }
    }

    private Transaction transaction(Purchase purchase) {
        Transaction transaction = new Transaction();
        // The transaction takes the purchase's first product id as its identifier. The order id,
        // the purchase time in milliseconds as a Date, the raw JSON and the signature are copied
        // over.
        transaction.setIdentifier(purchase.getProducts().get(0));
        transaction.setStoreName(storeName());
        transaction.setOrderId(purchase.getOrderId());
        transaction.setPurchaseTime(new Date(purchase.getPurchaseTime()));
        transaction.setPurchaseText("Purchased: " + purchase.getProducts().get(0));
        transaction.setTransactionData(purchase.getOriginalJson());
        transaction.setTransactionDataSignature(purchase.getSignature());
        return transaction;
    }

    @Override
    public void purchaseRestore() {
        // every offer is consumable: nothing to restore
        if (listener != null) {
            listener.handleRestore(new Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        // This never returns null: a product without stored information yields UNAVAILABLE.
        Information information = informationMap.get(identifier);
        return information == null ? Information.UNAVAILABLE : information;
    }
}
