/*
 * Marks a redeem code as expired: it shows the dialog's expired label and a localized toast on the
 * dialog's stage.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class RedeemExpiredTask
implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemExpiredTask(RedeemCodeDialog redeemCodeDialog) {
        this.dialog = redeemCodeDialog;
    }

    @Override
    public final void run() {
        this.dialog.redeemWidgets.expiredLabel.setVisible(true);
        app.effects.Toast.make(LorroLix.localization.get("vstring/msg_redeem_code_expired")).show(this.dialog.getStage());
    }
}
