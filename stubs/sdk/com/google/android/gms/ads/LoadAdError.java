/*
 * Stand-in for AdMob's LoadAdError (Google Mobile Ads SDK, com.google.android.gms:play-services-ads), which no registry here serves.
 * Only the members the game calls. 
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
