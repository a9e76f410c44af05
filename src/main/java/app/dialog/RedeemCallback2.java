/*
 * Handles the server's reply to the redeem request made for a valid private code. On success it
 * posts the coin reward animation to the render thread with Gdx.app.postRunnable; otherwise it
 * calls showRedeemDialog on the page.
 */
package app.dialog;

import api.ResultCallback;
import com.badlogic.gdx.Gdx;
import com.lorrolix.restful.entity.RedeemCode;

public final class RedeemCallback2 implements ResultCallback {
	public final RedeemCodeCallback parent;
	public final RedeemCode redeemCode;

	public RedeemCallback2(RedeemCodeCallback e, RedeemCode redeemCode) {
		this.parent = e;
		this.redeemCode = redeemCode;
	}

	@Override
	public final void callback(final CallbackResult result) {
		if (result.success) {
			final RedeemCodeDialog hd = this.parent.page;
			Gdx.app.postRunnable(new CoinRewardTask(hd, redeemCode));
		} else {
			RedeemCodeDialog.showRedeemDialog(this.parent.page);
		}
	}
}
