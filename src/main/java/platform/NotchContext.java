package platform;

import android.app.Activity;

import com.lorrolix.frame.VGame;

/**
 * Links the activity and the game for the notch (display cutout) handling.
 */
public class NotchContext {
	public final Activity activity;
	public VGame game;

	public NotchContext(Activity activity) {
		this.activity = activity;
	}
}
