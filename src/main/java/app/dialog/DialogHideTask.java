/*
 * Runnable that hides a SupplyDialog, handing the stored callback to its hide method.
 */
package app.dialog;

public final class DialogHideTask
implements Runnable {
    public final Runnable callback;
    public final SupplyDialog dialog;

    public DialogHideTask(SupplyDialog supplyDialog, Runnable runnable) {
        this.dialog = supplyDialog;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        this.dialog.hide(this.callback);
    }
}
