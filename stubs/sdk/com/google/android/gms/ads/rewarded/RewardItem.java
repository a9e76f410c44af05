/*
 * Stand-in for AdMob's rewarded-ad RewardItem (Google Mobile Ads SDK, com.google.android.gms:play-services-ads), which no registry here serves.
 * Only the members the game calls. 
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
