package services;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Game analytics through Firebase Analytics: level start, level passed and named events.
 */
public class AnalysisService {
	public final Activity activity;
	public final FirebaseAnalytics firebaseAnalytics;

	public AnalysisService(Activity activity) {
		this.activity = activity;
		this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}

	/**
	 * A level is started.
	 */
	public void logLevel(String level) {
		Bundle params = new Bundle();
		params.putString("level_name", level);
		firebaseAnalytics.logEvent("level_start", params);
	}

	/**
	 * A level is passed.
	 */
	public void trackLevel(String level) {
		Bundle params = new Bundle();
		params.putString("level_name", level);
		firebaseAnalytics.logEvent("level_end", params);
	}

	public void trackEvent(String event) {
		firebaseAnalytics.logEvent(event, null);
	}
}
