/*
 * Wraps the Google Play purchase manager behind the game's billing API. The constructor registers
 * every given offer and installs the manager with this object as its observer. purchase stores the
 * caller's callback and starts the store flow. The observer methods then turn the store's answer
 * into a single callback through report.
 */
package game.billing;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.lorrolix.common.LorroLixCallback;

import java.util.List;

import services.BillingApi;
import util.Log2;

/**
 * The game's billing service on Google Play: store prices of the offers, and one purchase at a
 * time whose result goes to the caller's callback (result true only for a completed purchase).
 */
public class BillingService implements BillingApi, PurchaseObserver {
    public final Activity activity;
    public final GooglePlayServiceImpl purchaseManager;
    /** the callback of the purchase in progress */
    public LorroLixCallback callback;

    public BillingService(Activity activity, List<Offer> offers) {
        this.activity = activity;
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (Offer offer : offers) {
            config.addOffer(offer);
        }
        purchaseManager = new GooglePlayServiceImpl(activity);
        // The manager connects asynchronously, so a purchase fails until its details map holds the
        // product.
        purchaseManager.install(this, config, true);
    }

    /**
     * @return the store's localized price of the product, or null while it is unknown
     */
    public String getPrice(String productId) {
        Information information = purchaseManager.getInformation(productId);
        // The manager returns UNAVAILABLE for a product it has no information about, so both cases
        // mean the price is not known yet.
        if (information == null || information == Information.UNAVAILABLE) {
            return null;
        }
        return information.getLocalPricing();
    }

    public void purchase(String productId, LorroLixCallback callback) {
        // Only one callback is kept. Starting a second purchase before the first answers replaces
        // it, so only the latest caller hears a result.
        this.callback = callback;
        purchaseManager.purchase(productId);
    }

    public void dispose() {
        callback = null;
        purchaseManager.dispose();
    }

    private void report(boolean result, String msg) {
        // The callback is taken and cleared before it runs. A repeated store event then finds
        // nothing to report, and a callback that starts a new purchase keeps its new callback.
        LorroLixCallback cb = callback;
        callback = null;
        if (cb != null) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = result;
            data.msg = msg;
            cb.callback(data);
        }
    }

    @Override
    public void handleInstall() {
        Log2.debug("BillingService.handleInstall()");
    }

    @Override
    public void handleInstallError(Throwable e) {
        Log2.debug("BillingService.handleInstallError() - " + e);
    }

    @Override
    public void handleRestore(Transaction[] transactions) {
    }

    @Override
    public void handleRestoreError(Throwable e) {
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        Log2.debug("BillingService.handlePurchase() - " + transaction.getIdentifier());
        report(true, "vstring/msg_buy_succeed");
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        Log2.debug("BillingService.handlePurchaseError() - " + e);
        report(false, "vstring/msg_buy_failed");
    }

    @Override
    public void handlePurchaseCanceled() {
        // A cancelled purchase reaches the caller the same way as a failed one.
        report(false, "vstring/msg_buy_failed");
    }
}
