/*
 * Hides the daily check-in dialog, passing the callback for the ad-close path.
 */
package app.dialog;

public final class HideTask implements Runnable {
	public final DailyCheckinDialog dialog;

	public HideTask(DailyCheckinDialog e) {
		dialog = e;
	}

	@Override
	public final void run() {
		dialog.hide(DailyCheckinDialog.getAdCloseCallback(dialog));
	}
}
