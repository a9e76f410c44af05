package app.dialog;

import com.lorrolix.common.LorroLix;

public final class ShowRedeemErrorTask implements Runnable {
	public final RedeemCodeDialog page;

	public ShowRedeemErrorTask(RedeemCodeDialog e) {
		page = e;
	}

	@Override
	public final void run() {
		page.redeemWidgets.redeemButton.setVisible(true);
		com.badlogic.gdx.graphics.g3d.particles.emitters.a_2.c(LorroLix.localization
				.getString("vstring/msg_redeem_code_error")).i(page.getStage());
	}
}
