/*
 * Updates the success dialog's ad flag and action button, then runs any follow-up task.
 */
package app.dialog;

import app.core.AdUtils;
import app.screens.ContentPanel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class UpdateStateTask implements Runnable {
	public final SuccessDialog panel;
	public final Runnable onFinish;

	public UpdateStateTask(SuccessDialog e, Runnable s) {
		panel = e;
		onFinish = s;
	}

	@Override
	public final void run() {
		ContentPanel ui = panel.ui;
		// With three or more boxes opened, the scroll panel is hidden and the button is raised 100
		// units and shown at once. Otherwise the button appears after 1 s when an ad is loaded, or
		// immediately when none is.
		if (panel.openedBoxes >= 3) {
			panel.adButtonVisible = false;
			ui.scrollPanel.setVisible(false);
			ui.actionButton.moveBy(0, 100);
			ui.actionButton.setVisible(true);
		} else {
			panel.adButtonVisible = true;
			float delay = 0;
			if (AdUtils.isAdLoaded()) {
				delay = 1f;
			}
			ui.actionButton.addAction(Actions.delay(delay, Actions.visible(true)));
		}
		if (onFinish != null) {
			onFinish.run();
		}
	}
}
