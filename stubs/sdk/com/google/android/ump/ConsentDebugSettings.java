/*
 * Stand-in for ConsentDebugSettings (Google's User Messaging Platform consent SDK, com.google.android.ump:user-messaging-platform), which no registry here serves.
 * Only the members the game calls. 
 */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
