/*
 * After a successful consent refresh, decides whether a consent form must be loaded and shown, and
 * runs one dismissal handler in either case. The handler logs any form error, then reads
 * canRequestAds and the privacy-options requirement from the consent manager reached through the
 * ActivityHolder. When privacy options are required, it rebuilds the activity's options menu.
 * ConsentManager.gatherConsent supplies the activity and callback at construction.
 */
package app.consent;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import ads.ActivityHolder;

public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    /**
     * Typed as ConsentCallback but always given an ActivityHolder by the constructor, which the
     * handler relies on when it casts it back.
     */
    public final ConsentManager.ConsentCallback callback;

    public ConsentUpdateSuccessListener(Activity activity, ActivityHolder callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Log.w("FruitSplashMania", "gatherConsent() - onConsentInfoUpdateSuccess()");
        ConsentForm.OnConsentFormDismissedListener formCallback = formError -> {
            Log.w("FruitSplashMania",
                    "gatherConsent() - onConsentInfoUpdateSuccess,onConsentFormDismissed()  -formError=" + formError);
            ConsentManager.ConsentCallback internalCallback = callback;
            boolean canRequestAds;
            // A null formError means the form was dismissed without error or was never shown.
            if (formError != null) {
                Log.w("FruitSplashMania", String.format("%s: %s", "formError", formError));
            }
            ActivityHolder helper = (ActivityHolder) internalCallback;
            String s2 = "googleMobileAdsConsentManager.canRequestAds()="
                    + helper.activity.consentManager
                    .consentInformation.canRequestAds()
                    + ",googleMobileAdsConsentManager.isPrivacyOptionsRequired()="
                    + (helper.activity.consentManager
                    .consentInformation.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
            Log.w("FruitSplashMania", s2);
            canRequestAds = helper.activity.consentManager.consentInformation.canRequestAds();
            boolean isPrivacyOptionsRequired = helper.activity.consentManager
                    .consentInformation.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            // invalidateOptionsMenu makes Android recreate the options menu so it can reflect the
            // REQUIRED privacy-options status.
            if (isPrivacyOptionsRequired) {
                helper.activity.invalidateOptionsMenu();
            }
            Log.w("FruitSplashMania", "googleMobileAdsConsentManager.reset()");
        };
        // The consent form is only loaded and shown while ads can't be requested yet
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            // Ads can already be requested, so no form is loaded and the handler runs directly
            // with a null error, giving the same follow-up as a dismissed form.
            formCallback.onConsentFormDismissed(null);
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formCallback);
        }
    }
}
