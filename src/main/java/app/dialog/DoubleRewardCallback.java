/*
 * Applies the result of a rewarded ad shown to double the lucky pack reward. The work is posted
 * with Gdx.app.postRunnable so it runs on the render thread, where scene2d actors are changed.
 * Success doubles the reward and advances the progress; failure shows the returned message as a
 * toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public final class DoubleRewardCallback implements LorroLixCallback {
	public final LuckyPackDialog dialog;

	public DoubleRewardCallback(LuckyPackDialog d) {
		dialog = d;
	}

	public void callback(final LorroLixCallback.CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable() {

			public void run() {
				dialog.ui.leftLabel.setText(LorroLix.localization
						.get("label_loading"));
				if (callbackData.result) {
					dialog.doubleCount++;
					// From the starting 10 coins, five successes give 20, 40, 80, 160 and 320.
					dialog.rewardAmount *= 2;
					dialog.ui.contentGroup.addAction(Actions.sequence(
							Actions.scaleTo(1.4f, 1.4f, 0.1f),
							Actions.scaleTo(1.0f, 1.0f, 0.1f),
							Actions.run(new UpdateCoinsRunnable(dialog))));
					
					// After the fifth doubling the double-reward controls are hidden; before that,
					// the button disabled on click is enabled again.
					if (dialog.doubleCount >= 5) {
						dialog.ui.bottomGroup.setVisible(false);
						dialog.ui.rightLabel.setVisible(false);
					} else {
						dialog.ui.closeButton.setTouchable(Touchable.enabled);
					}
					// Bar value and frame run one ahead of the count, so doublings 1 to 5 show
					// frames 2 to 6.
					dialog.progressBar.value = dialog.doubleCount + 1;
					dialog.showBgFrame(dialog.doubleCount + 1);
					return;
				}
				app.effects.Toast.make(
						LorroLix.localization.get(callbackData.msg))
						.show(dialog.getStage());
			}
		});
	}
}
