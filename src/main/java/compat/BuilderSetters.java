/*
 * Static helpers that each forward one value unchanged to a single platform builder setter, for
 * notification actions, audio attributes and window insets.
 */
package compat;

import android.app.Notification;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.view.WindowInsets;

public final class BuilderSetters {

    public static void applyContextual(Notification.Action.Builder builder, boolean isContextual) {
        builder.setContextual(isContextual);
    }

    public static void applyCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    /**
     * The insets object is passed straight to the builder.
     */
    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
