/*
 * Adds coins to the header panel as a coin flight advances, with a coin sound at every step.
 */
package app.dialog;

import app.effects.FlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public final class RewardCallback implements FlyEffect.Listener {
	public final LuckyPackDialog dialog;
	public final List rewards;

	public RewardCallback(LuckyPackDialog d, ArrayList aw) {
		dialog = d;
		rewards = aw;
	}

	@Override
	public void onStep(int index) {
		SoundPlayer.play("common/sound.coin");
		// Index picks the batch from splitCoins; with no header panel only the sound plays.
		if (dialog.headerPanel != null) {
			dialog.headerPanel.addCoins(((Integer) rewards.get(index)).intValue());
		}
	}
}
