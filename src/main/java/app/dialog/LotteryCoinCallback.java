/*
 * Per-step listener for a coin-fly effect: each step plays a coin sound and adds the matching coin
 * chunk to BuyCoinDialog's header counter, skipping the counter when there is no header panel.
 */
package app.dialog;

import app.effects.FlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public final class LotteryCoinCallback
implements FlyEffect.Listener {
    public final BuyCoinDialog dialog;
    public final List coins;

    public LotteryCoinCallback(BuyCoinDialog buyCoinDialog, ArrayList arrayList) {
        this.dialog = buyCoinDialog;
        this.coins = arrayList;
    }

    @Override
    public final void onStep(int n) {
        SoundPlayer.play("common/sound.coin");
        if (this.dialog.headerPanel != null) {
            // n indexes the chunk list, so it must stay below its size.
            this.dialog.headerPanel.addCoins((Integer)this.coins.get(n));
        }
    }
}
