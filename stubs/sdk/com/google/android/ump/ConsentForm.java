/*
 * Stand-in for ConsentForm (Google's User Messaging Platform consent SDK, com.google.android.ump:user-messaging-platform), which no registry here serves.
 * Only the members the game calls. 
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
