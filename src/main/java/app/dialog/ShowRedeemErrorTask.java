/*
 * Shows the redeem page's removeAdButton again and pops the localized redeem-code error toast on
 * the page's stage.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

public final class ShowRedeemErrorTask implements Runnable {
	public final RedeemCodeDialog page;

	public ShowRedeemErrorTask(RedeemCodeDialog e) {
		page = e;
	}

	@Override
	public final void run() {
		page.redeemWidgets.removeAdButton.setVisible(true);
		app.effects.Toast.make(LorroLix.localization
				.get("vstring/msg_redeem_code_error")).show(page.getStage());
	}
}
