/*
 * Per-step coin-fly listener for the redeem dialog: it plays a coin sound and adds the n-th coin
 * chunk to the header counter. headerPanel is used directly, so it must exist.
 */
package app.dialog;

import app.effects.FlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public final class RedeemCoinCallback
implements FlyEffect.Listener {
    public final List coins;
    public final RedeemCodeDialog dialog;

    public RedeemCoinCallback(RedeemCodeDialog redeemCodeDialog, ArrayList arrayList) {
        this.dialog = redeemCodeDialog;
        this.coins = arrayList;
    }

    @Override
    public final void onStep(int n) {
        SoundPlayer.play("common/sound.coin");
        this.dialog.headerPanel.addCoins((Integer)this.coins.get(n));
    }
}
