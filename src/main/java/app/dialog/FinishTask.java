/*
 * Lays out the success dialog's footer coin item if there is one, then runs the star animation
 * task passed in, which may be null.
 */
package app.dialog;

import dialog.SavingCoinItem;

public final class FinishTask implements Runnable {
	public final SuccessDialog panel;
	public final Runnable onFinish;

	public FinishTask(SuccessDialog e, StarAnimationTask r) {
		panel = e;
		onFinish = r;
	}

	@Override
	public final void run() {
		SavingCoinItem coinItem = panel.footerPanel;
		if (coinItem != null) {
			coinItem.layoutUI();
		}
		if (onFinish != null) {
			onFinish.run();
		}
	}
}
