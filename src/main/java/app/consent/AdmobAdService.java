package app.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lorrolix.common.LorroLixCallback;

import services.AdService;
import util.Log2;

/**
 * AdMob banner and rewarded ads. The game talks to it through messages, so that the ads are always
 * handled on the Android main thread: 2 starts (banner and the first rewarded ad), 4 loads a new
 * rewarded ad when none is loaded, 6 shows the loaded rewarded ad and reports to callback whether
 * the reward was earned.
 */
public class AdmobAdService extends Handler implements AdService {
	public static final int MSG_START = 2;
	public static final int MSG_RELOAD = 4;
	public static final int MSG_SHOW_REWARDED = 6;

	public final Activity activity;
	/** banner ad unit (Google's published test unit) */
	public final String adUnitId = "ca-app-pub-3940256099942544/6300978111";
	/** rewarded ad unit (Google's published test unit) */
	public final String rewardedAdUnitId = "ca-app-pub-3940256099942544/5224354917";
	public AdView adView;
	/** set once MobileAds has initialized */
	public boolean installed;
	/** the rewarded ad ready to show, or null */
	public RewardedAd loadedAd;
	/** gets the result of the rewarded ad being shown */
	public LorroLixCallback callback;
	private boolean loading;
	private boolean rewarded;

	public AdmobAdService(Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START:
			if (adView != null) {
				adView.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest.Builder().build());
			}
			loadRewardedAd();
			break;
		case MSG_RELOAD:
			loadRewardedAd();
			break;
		case MSG_SHOW_REWARDED:
			showRewardedAd();
			break;
		}
	}

	private void loadRewardedAd() {
		if (loadedAd != null || loading) {
			return;
		}
		loading = true;
		RewardedAd.load(activity, rewardedAdUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd) {
				Log2.debug("AdmobAdService - rewarded ad loaded");
				loading = false;
				loadedAd = rewardedAd;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log2.debug("AdmobAdService - rewarded ad failed to load: " + loadAdError);
				loading = false;
				loadedAd = null;
			}
		});
	}

	private void showRewardedAd() {
		final RewardedAd ad = loadedAd;
		if (ad == null) {
			report(false);
			loadRewardedAd();
			return;
		}
		loadedAd = null;
		rewarded = false;
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				report(rewarded);
				loadRewardedAd();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				report(false);
				loadRewardedAd();
			}
		});
		ad.show(activity, new OnUserEarnedRewardListener() {
			@Override
			public void onUserEarnedReward(RewardItem rewardItem) {
				rewarded = true;
			}
		});
	}

	private void report(boolean result) {
		LorroLixCallback cb = callback;
		callback = null;
		if (cb != null) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = result;
			data.msg = result ? "" : "vstring/msg_oper_failed";
			cb.callback(data);
		}
	}

	public void dispose() {
		removeCallbacksAndMessages(null);
		callback = null;
		loadedAd = null;
		if (adView != null) {
			adView.destroy();
		}
	}
}
