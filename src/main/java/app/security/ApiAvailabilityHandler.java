/*
 * Handles messages that ask for a Google Play services availability check. Message 1 checks the
 * services against the application context and posts the error notification when the status is
 * user-resolvable; any other message code is only logged as a warning.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zaq;

@SuppressLint({"HandlerLeak"})
public final class ApiAvailabilityHandler extends zaq {
    public final GoogleApiAvailability apiAvailability;
    public final Context appContext;

    public ApiAvailabilityHandler(GoogleApiAvailability availability, Context context) {
        // Binds to the calling thread's looper, or to the main looper when the thread has none, so
        // construction also works on threads without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            StringBuilder builder = new StringBuilder(50);
            builder.append("Don't know how to handle this message: ");
            builder.append(what);
            String text = builder.toString();
            Log.w("GoogleApiAvailability", text);
        } else {
            GoogleApiAvailability availability = this.apiAvailability;
            Context context = this.appContext;
            int status = availability.isGooglePlayServicesAvailable(context);
            if (availability.isUserResolvableError(status)) {
                availability.showErrorNotification(context, status);
            }
        }

    }
}
