package platform;

import android.app.Activity;

/**
 * Listener for free rewards. It is installed by MainActivity; nothing in the game reads it.
 */
public class FreeListener {
	public final Activity activity;

	public FreeListener(Activity activity) {
		this.activity = activity;
	}
}
