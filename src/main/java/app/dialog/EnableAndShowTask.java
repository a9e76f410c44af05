/*
 * Marks the success dialog as owing an ad reward and shows its right-hand group.
 */
package app.dialog;

public final class EnableAndShowTask implements Runnable {
	public final SuccessDialog panel;

	public EnableAndShowTask(SuccessDialog e) {
		panel = e;
	}

	@Override
	public final void run() {
		panel.pendingAdReward = true;
		panel.ui.rightGroup.setVisible(true);
	}
}
