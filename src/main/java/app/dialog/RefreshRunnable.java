/*
 * Calls animateIn on the given BuyHeartDialog when run.
 */
package app.dialog;

public final class RefreshRunnable implements Runnable {
	public final BuyHeartDialog dialog;

	public RefreshRunnable(BuyHeartDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.animateIn();
	}
}
