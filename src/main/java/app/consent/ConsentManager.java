/*
 * Wraps the User Messaging Platform consent state for one context and starts a refresh of it.
 * gatherConsent builds the request parameters and sends them with a ConsentUpdateSuccessListener
 * and a ConsentUpdateFailureListener. The success listener later reads canRequestAds and the
 * privacy-options status back through the consentManager field of the ActivityHolder's activity.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ads.ActivityHolder;

public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public final void gatherConsent(Activity activity, ActivityHolder callback) {
        Log.w("FruitSplashMania", "gatherConsent() - ");
        // No debug options are set on the builder before build.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity).build();
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.setConsentDebugSettings(debugSettings);
        ConsentRequestParameters params = paramsBuilder.build();
        ConsentUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(activity, callback);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener();
        // The call returns at once; the result reaches the app only through one of the two
        // listeners.
        consentInformation.requestConsentInfoUpdate(activity, params, successListener, failureListener);
    }

    public interface ConsentCallback {
    }
}
