package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import app.core.UserUpdater;

/**
 * After a purchase, waits 0.5 s, then re-reads the header counter, syncs the user to the server,
 * hides the blocking overlay and restores touch.
 */
public final class DelayedResetRunnable implements Runnable {
	public final BuyCoinDialog dialog;

	public DelayedResetRunnable(BuyCoinDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		SequenceAction sequence = Actions.sequence(Actions.delay(0.5f),
				Actions.run(new Runnable() {
					public void run() {
						dialog.hidePanels();
						UserUpdater.updateServerUser();
						dialog.layers.bottomGroup.setVisible(false);
						dialog.setCanTouch(true);
					}
				}));
		dialog.addAction(sequence);
	}
}
