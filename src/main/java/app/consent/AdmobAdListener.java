/*
 * Receives the AdMob banner's load events and only writes them to the debug log; nothing here
 * retries a failed load or tells the ad service.
 */
package app.consent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import util.Log2;

/**
 * Listener of the AdMob banner: logs its load results.
 */
public class AdmobAdListener extends AdListener {
	public final AdmobAdService adService;

	public AdmobAdListener(AdmobAdService adService) {
		this.adService = adService;
	}

	@Override
	public void onAdLoaded() {
		Log2.debug("AdmobAdListener.onAdLoaded()");
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		// The LoadAdError's text form goes into the log line.
		Log2.debug("AdmobAdListener.onAdFailedToLoad() - " + loadAdError);
	}
}
