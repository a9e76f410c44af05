/*
 * Decides a public code's outcome from the user's redeem history. With no earlier record it saves
 * one and, once that save succeeds, posts the coin reward. An existing record posts the repeat
 * message instead. Either server failure calls showRedeemDialog on the page.
 */
package app.dialog;

import api.ResultCallback;
import server.ServerApi;
import com.badlogic.gdx.Gdx;
import com.lorrolix.restful.entity.RedeemCode;
import com.lorrolix.restful.entity.RedeemHistory;
import com.lorrolix.restful.entity.SocializeUser;

public final class RedeemHistoryCallback implements ResultCallback {
	public final RedeemCodeCallback validator;
	public final RedeemCode redeemCode;
	public final SocializeUser user;

	public RedeemHistoryCallback(RedeemCodeCallback e, RedeemCode redeemCode, SocializeUser user) {
		this.validator = e;
		this.redeemCode = redeemCode;
		this.user = user;
	}

	@Override
	public final void callback(final CallbackResult result) {
		if (result.success) {
			final RedeemHistory history = (RedeemHistory) result.data;
			// A null history is the only case that pays out; the new record pairs the code id with
			// the user id.
			if (history == null) {
				final RedeemHistory his = new RedeemHistory();
				his.setRedeemId(redeemCode.getId());
				his.setUserId(user.getId());

				ServerApi.instance.saveRedeemHistory(his, new ResultCallback() {

					@Override
					public final void callback(final CallbackResult result) {
						if (result.success) {
							final RedeemCodeDialog hd = RedeemHistoryCallback.this.validator.page;
							// The reward is granted only after the save succeeds, so a failed save
							// gives no payout.
							Gdx.app.postRunnable(new CoinRewardTask(hd, RedeemHistoryCallback.this.redeemCode));
						} else {
							RedeemCodeDialog.showRedeemDialog(RedeemHistoryCallback.this.validator.page);
						}
					}
				});
			} else {
				final RedeemCodeDialog hd = this.validator.page;
				Gdx.app.postRunnable(new RedeemCodeRepeatTask(hd));
			}
		} else {
			RedeemCodeDialog.showRedeemDialog(this.validator.page);
		}
	}
}
