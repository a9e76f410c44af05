package app.dialog;

import app.core.UserUpdater;
import app.screens.DialogViews;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

/**
 * 兑换码兑换成功回调。
 */
public final class RedeemSuccessRunnable implements Runnable {
	
	public final RedeemCodeDialog owner;
	public final int redeemAmount;

	public RedeemSuccessRunnable(RedeemCodeDialog owner, int redeemAmount) {
		super();
		this.owner = owner;
		this.redeemAmount = redeemAmount;
	}

	/**
	 * 兑换码成功兑换，0.5秒后显示“兑换成功”提示。
	 */
	@Override
	public void run() {
		// The delay runs as an action on the dialog itself, so the success view appears 0.5 s
		// after this runs.
		SequenceAction action = Actions.sequence(Actions.delay(0.5f),
				Actions.run(new Runnable(){
			/**
			 * 兑换成功后：隐藏输入，更新用户数据，显示兑换成功的提示。
			 */
			@Override
			public void run() {
				owner.hideInputs();
				UserUpdater.updateServerUser();
				DialogViews views = owner.redeemWidgets;
				// The message group and the text group swap so only one of them shows. redeemAmount fills
				// the localized message, e.g. 50 becomes "50".
				views.bottomGroup.setVisible(true);
				views.contentGroup.setVisible(false);
				((Label)views.closeButton).setText(
						LorroLix.localization.format("vstring/msg_redeem_success", "" + redeemAmount));
			}
					
		}));
		owner.addAction(action);
	}
	
} // class RedeemSuccessRunnable
