/*
 * Runs the wrapped runnable if one was given, and does nothing when it is null.
 */
package app.action;

/**
 * 可选的执行
 * 
 */
public final class OptionalRunnable implements Runnable {
	
	public final Runnable runnable;

	public OptionalRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		if (this.runnable != null) {
			this.runnable.run();
		}
	}

}
