/*
 * When run, refreshes the lucky pack's amount label, for example "x 20" after one doubling.
 */
package app.dialog;

public final class UpdateCoinsRunnable implements Runnable {
	public final LuckyPackDialog dialog;

	public UpdateCoinsRunnable(LuckyPackDialog d) {
		dialog = d;
	}

	public void run() {
		dialog.ui.titleLabel.setText("x "
				+ dialog.rewardAmount);
	}
}
