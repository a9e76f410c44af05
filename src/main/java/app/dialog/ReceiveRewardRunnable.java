/*
 * Finishes collecting the lucky pack once the coin flight ends. After 0.5 s it syncs the user to
 * the server and swaps the collect controls for a success message with the amount. After another
 * 1.5 s it hides the dialog.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import app.core.UserUpdater;

public final class ReceiveRewardRunnable implements Runnable {
	public final LuckyPackDialog dialog;

	public ReceiveRewardRunnable(LuckyPackDialog d) {
		dialog = d;
	}

	public void run() {
		dialog.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.run(new Runnable() {

					public void run() {
						dialog.hidePanels();
						UserUpdater.updateServerUser();
						dialog.ui.removeAdButton.setVisible(false);
						dialog.ui.bottomGroup.setVisible(false);
						dialog.ui.buttonGroup.setVisible(true);
						dialog.ui.descLabel
								.setText(LorroLix.localization.format("label_receive_success", Integer
										.valueOf(dialog.rewardAmount)));
						dialog.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
							public void run() {
								// Collect sets rewardReceived before the flight starts, so when
								// reached that way this passes onHideCallback.
								if (dialog.rewardReceived) {
									dialog.hide(dialog.onHideCallback);
								}
								else {
									dialog.hide(null);
								}
								
							}
						})));
					}
				})));
	}
}
