package services;

import android.app.Activity;

/**
 * The Android platform: holds the activity for the game code that needs one (e.g. to open a URL).
 */
public class PlatformService {
	public final Activity activity;

	public PlatformService(Activity activity) {
		this.activity = activity;
	}
}
