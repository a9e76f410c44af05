/*
 * Hides a RewardDialog later. closeCallback is read when run() executes, not when this object is
 * built.
 */
package app.dialog;

public final class HideRunnable implements Runnable {
	
	public final RewardDialog target4;

	public HideRunnable(RewardDialog target4){
		super();
		this.target4 = target4;
	}

	/**
	 * 延后执行隐藏浮动层操作。
	 */
	@Override
	public void run() {
		target4.hide(target4.closeCallback);
	}

} // class HideRunnable
