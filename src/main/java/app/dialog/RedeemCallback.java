/*
 * Handles a redeem result by moving the work onto the libGDX render thread through postRunnable,
 * so UI changes happen there. The loading flag is cleared in both outcomes. Success calls
 * spendCoins(-1) and hides the dialog with onClose; failure shows the localized message as a
 * toast.
 */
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
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                RedeemCallback.this.dialog.loading = false;
                if (data.result) {
                    com.lorrolix.match3.core.utils.GameDataStore.getInstance().spendCoins(-1);
                    RedeemCallback.this.dialog.hide(RedeemCallback.this.dialog.onClose);
                } else {
                    app.effects.Toast.make(LorroLix.localization.get(data.msg)).show(RedeemCallback.this.dialog.getStage());
                }
            }
        });
    }

}
