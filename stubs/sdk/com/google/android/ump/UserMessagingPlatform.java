/*
 * Stand-in for UserMessagingPlatform (Google's User Messaging Platform consent SDK, com.google.android.ump:user-messaging-platform), which no registry here serves.
 * Only the members the game calls. Consent info updates at once, no form is required, ads may be requested.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation() {
                @Override
                public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                        OnConsentInfoUpdateSuccessListener successListener,
                        OnConsentInfoUpdateFailureListener failureListener) {
                    successListener.onConsentInfoUpdateSuccess();
                }

                @Override
                public boolean canRequestAds() {
                    return true;
                }

                @Override
                public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                    return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                }
            };
        }
        return consentInformation;
    }

    /** No form is required: the listener is told at once, without an error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
