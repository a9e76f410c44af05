package app.dialog;

import com.lorrolix.common.LorroLix;

public final class ShowRedeemLoginTask implements Runnable {
	public final RedeemCodeDialog page;

	public ShowRedeemLoginTask(RedeemCodeDialog e) {
		page = e;
	}

	@Override
	public final void run() {
		page.redeemWidgets.redeemButton.setVisible(true);
		com.badlogic.gdx.graphics.g3d.particles.emitters.a_2.c(LorroLix.localization
				.getString("vstring/msg_redeem_not_login")).i(page.getStage());
	}
}
