/*
 * Wraps a SettingDialog so that its loadHeadPic call can be passed around as a Runnable.
 */
package app.dialog;

public final class DelegateRunnable implements Runnable {

	public final SettingDialog targetS;

	public DelegateRunnable(SettingDialog targetS) {
		this.targetS = targetS;
	}

	@Override
	public void run() {
		targetS.loadHeadPic();
	}

}
