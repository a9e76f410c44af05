/*
 * Shows the redeem page's removeAdButton again and pops the localized not-logged-in toast on the
 * page's stage.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class ShowRedeemLoginTask implements Runnable {
	public final RedeemCodeDialog page;

	public ShowRedeemLoginTask(RedeemCodeDialog e) {
		page = e;
	}

	@Override
	public final void run() {
		page.redeemWidgets.removeAdButton.setVisible(true);
		app.effects.Toast.make(LorroLix.localization
				.get("vstring/msg_redeem_not_login")).show(page.getStage());
	}
}
