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
        String message = LorroLix.localization.getString("vstring/msg_redeem_code_repeat");
        com.badlogic.gdx.graphics.g3d.particles.emitters.a_2.c(message).i(redeemDialog.getStage());
    }
}
