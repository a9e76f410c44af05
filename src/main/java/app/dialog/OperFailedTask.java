/*
 * Shows the localized operation-failed toast on the redeem dialog's stage.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class OperFailedTask
implements Runnable {
    public final RedeemCodeDialog dialog;

    public OperFailedTask(RedeemCodeDialog redeemCodeDialog) {
        this.dialog = redeemCodeDialog;
    }

    @Override
    public final void run() {
        app.effects.Toast.make(LorroLix.localization.get("vstring/msg_oper_failed")).show(this.dialog.getStage());
    }
}
