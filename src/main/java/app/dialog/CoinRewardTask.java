/*
 * Starts the coin-fly animation that pays out a redeemed code. Coins travel from above the page's
 * removeAdButton to the header image, one sprite per piece returned by ActionFactory.splitCoins.
 * RedeemCoinCallback receives each step, and RedeemSuccessRunnable runs once the effect completes.
 */
package app.dialog;

import app.effects.CoinFlyEffect;
import app.effects.FlyEffect;
import ads.ActionFactory;
import com.badlogic.gdx.math.Vector2;
import com.lorrolix.restful.entity.RedeemCode;
import app.actors.ButtonActor;

import java.util.ArrayList;

public final class CoinRewardTask implements Runnable {
	public final RedeemCodeDialog page;
	public final RedeemCode redeemCode;

	public CoinRewardTask(RedeemCodeDialog e, RedeemCode redeemCode) {
		page = e;
		this.redeemCode = redeemCode;
	}

	@Override
	public final void run() {
		int coins = redeemCode.getCoin();
		ButtonActor b = this.page.redeemWidgets.removeAdButton;
		// The start point is the button's centre raised by 50 local units, converted to stage
		// coordinates, the space of the stage the effect is started on.
		Vector2 start = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2 + 50));
		Vector2 target = this.page.headerPanel.getImageStageCenter();
		ArrayList splitCoins = ActionFactory.splitCoins(coins);
		FlyEffect effect = new CoinFlyEffect(splitCoins.size());
		effect.stagger = 0.1f;
		effect.duration = 0.3f;
		effect.startPosition = start;
		effect.targetPosition = target;
		effect.listener = new RedeemCoinCallback(this.page, splitCoins);
		effect.onComplete = new RedeemSuccessRunnable(this.page, coins);
		effect.start(this.page.getStage());
	}
}
