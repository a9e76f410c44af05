/*
 * Called back when MobileAds initialization completes; it raises the service's installed flag and
 * logs it.
 */
package app.consent;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import util.Log2;

/**
 * Marks the ad service installed once MobileAds has initialized.
 */
public class AdmobInitListener implements OnInitializationCompleteListener {
	public final AdmobAdService adService;

	public AdmobInitListener(AdmobAdService adService) {
		this.adService = adService;
	}

	@Override
	public void onInitializationComplete(InitializationStatus initializationStatus) {
		// The flag is set on every completion, since the adapter statuses in initializationStatus
		// are not checked, and nothing here clears it again.
		adService.installed = true;
		Log2.debug("AdmobAdService.init() - installed=" + adService.installed);
	}
}
