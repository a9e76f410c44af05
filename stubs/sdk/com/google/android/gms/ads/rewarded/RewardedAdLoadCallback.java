/*
 * Stand-in for AdMob's RewardedAdLoadCallback (Google Mobile Ads SDK, com.google.android.gms:play-services-ads), which no registry here serves.
 * Only the members the game calls. 
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
