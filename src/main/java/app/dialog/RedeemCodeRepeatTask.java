/*
 * When run, reveals the redeem dialog's repeat group and shows a localized toast for a repeated
 * code on that dialog's stage; the dialog is fixed at construction.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class RedeemCodeRepeatTask implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemCodeRepeatTask(RedeemCodeDialog redeemDialog) {
        this.dialog = redeemDialog;
    }

    @Override
    public final void run() {
        RedeemCodeDialog redeemDialog = this.dialog;
        redeemDialog.redeemWidgets.repeatGroup.setVisible(true);
        String message = LorroLix.localization.get("vstring/msg_redeem_code_repeat");
        app.effects.Toast.make(message).show(redeemDialog.getStage());
    }
}
