/*
 * Runnable that animates a SupplyDialog back in, used as a deferred callback.
 */
package app.dialog;

public final class LotteryDialogRefreshTask
implements Runnable {
    public final SupplyDialog dialog;

    public LotteryDialogRefreshTask(SupplyDialog supplyDialog) {
        this.dialog = supplyDialog;
    }

    @Override
    public final void run() {
        this.dialog.animateIn();
    }
}
