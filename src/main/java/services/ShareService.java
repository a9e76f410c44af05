package services;

import android.app.Activity;

/**
 * The share service. It is installed by MainActivity; nothing in the game shares yet.
 */
public class ShareService {
	public final int type;
	public final Activity activity;

	public ShareService(int type, Activity activity) {
		this.type = type;
		this.activity = activity;
	}
}
