/*
 * Plays a coin sound and credits the lottery header each time a fly-effect step lands.
 */
package app.dialog;

import app.effects.FlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public final class CoinSoundListener implements FlyEffect.Listener {
	public final LotteryDialog owner;
	public final List coins;

	public CoinSoundListener(LotteryDialog e, ArrayList _coins) {
		owner = e;
		this.coins = _coins;
	}

	@Override
	public final void onStep(int index) {
		SoundPlayer.play("common/sound.coin");
		// The index must lie within the coin list, and the element is unboxed from Integer, so it
		// must not be null.
		owner.headerPanel.addCoins((Integer) this.coins.get(index));
	}
}
