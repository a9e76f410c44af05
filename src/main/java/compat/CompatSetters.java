/*
 * Static helpers that forward a flag to a notification builder and always turn on screen clipping
 * for a popup window.
 */
package compat;

import android.app.Notification;
import android.widget.PopupWindow;

public final class CompatSetters {

    public static void applySystemGeneratedContextualActions(
        Notification.Builder builder,
        boolean enable) {
        builder.setAllowSystemGeneratedContextualActions(enable);
    }

    public static void applyClippedToScreen(PopupWindow window) {
        window.setIsClippedToScreen(true);
    }
}
