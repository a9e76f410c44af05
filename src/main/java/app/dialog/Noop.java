/*
 * A Runnable that does nothing, for places that expect a callback.
 */
package app.dialog;

/** 不做任何操作 */
public final class Noop implements Runnable {

	@Override
	public void run() {
	}

}
