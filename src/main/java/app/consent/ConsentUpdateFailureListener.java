/*
 * Handles a failed consent-information refresh by only logging the form error's message, so no
 * callback runs and no form is shown.
 */
package app.consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("FruitSplashMania",
                "gatherConsent() - onConsentInfoUpdateFailure() -formError =" + formError.getMessage());
    }
}
