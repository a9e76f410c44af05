/*
 * Runnable that brings a BuyBoosterDialog back on screen by calling its animateIn, used as a close
 * callback.
 */
package app.dialog;

public final class BoosterDialogRefreshTask
implements Runnable {
    public final BuyBoosterDialog dialog;

    public BoosterDialogRefreshTask(BuyBoosterDialog buyBoosterDialog) {
        this.dialog = buyBoosterDialog;
    }

    @Override
    public final void run() {
        this.dialog.animateIn();
    }
}
