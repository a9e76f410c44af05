package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class RedeemCallback
implements LorroLixCallback {
    public final SupplyDialog dialog;

    public RedeemCallback(SupplyDialog supplyDialog) {
        this.dialog = supplyDialog;
    }

    @Override
    public final void callback(CallbackData data) {
        // The callback may arrive off the render thread, so UI and session changes are posted to
        // it.
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                // Cleared on both outcomes so the dialog never stays in its loading state.
                RedeemCallback.this.dialog.loading = false;
                if (data.result) {
                    // Success grants exactly one coin before closing with onClose.
                    RedeemCallback.this.dialog.session.state.user.coins += 1;
                    RedeemCallback.this.dialog.hide(RedeemCallback.this.dialog.onClose);
                } else {
                    com.badlogic.gdx.graphics.g3d.particles.emitters.a_2.c(LorroLix.localization.getText(data.msg)).i(RedeemCallback.this.dialog.getStage());
                }
            }
        });
    }

}
