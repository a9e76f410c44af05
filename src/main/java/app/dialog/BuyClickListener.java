/*
 * Starts an in-app purchase for one coin line when its buy button is clicked. It first greys and
 * locks that button, shows the dialog's blocking overlay and turns off touch on the whole dialog.
 * PurchaseCallback later restores them from the billing result.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.dialog.BuyCoinDialog.BuyCoinLine;
import services.BillingApi;
import app.util.SoundPlayer;
import game.billing.BillingService;

public final class BuyClickListener extends ClickListener {

	public final BuyCoinLine buyItem;

	public BuyClickListener(BuyCoinLine buyItem) {
		this.buyItem = buyItem;
	}

	public void clicked(InputEvent arg0, float arg1, float arg2) {
		SoundPlayer.play("common/sound.button.click");
		BuyCoinLine buyCoinLine = buyItem;
		// The callback is built before the purchase starts and holds the same line, so it can
		// re-enable this line's button when the billing result arrives.
		PurchaseCallback back = new PurchaseCallback(buyItem);
		// 按钮置灰
		buyCoinLine.buyButton.bg
				.setColor(Color.LIGHT_GRAY);
		// 按钮不可点击
		buyCoinLine.buyButton.setTouchable(Touchable.disabled);
		BuyCoinDialog buyCoinDialog = buyCoinLine.dialog;
		buyCoinDialog.layers.bottomGroup.setVisible(true);
		// 不可点击
		buyCoinDialog.setCanTouch(false);
		// With no billing service nothing is requested.
		BillingApi billingApi = LorroLix.billingService;
		if (billingApi != null) {
			((BillingService) billingApi)
					.purchase(
							buyCoinLine.produceId,
							back);
		}
	}
}
