/*
 * Receives the billing result for a coin line and, on the render thread, re-enables its buy
 * button. Success is handed to the line's onPurchase. Failure hides the blocking overlay, restores
 * dialog touch and shows a failure toast.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.dialog.BuyCoinDialog.BuyCoinLine;

public final class PurchaseCallback implements LorroLixCallback {
	public final BuyCoinLine buyItem;

	public PurchaseCallback(BuyCoinLine buyItem) {
		this.buyItem = buyItem;
	}

	public void callback(final CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				buyItem.buyButton.bg.setColor(Color.WHITE);
				buyItem.buyButton.setTouchable(Touchable.enabled);
				if (callbackData.result) {
					// On this path the overlay stays shown and dialog touch stays off.
					buyItem.onPurchase(callbackData);
					return;
				}
				BuyCoinDialog buyDialog = buyItem.dialog;
				buyDialog.layers.bottomGroup.setVisible(false);
				buyDialog.setCanTouch(true);
				app.effects.Toast
						.make(
								LorroLix.localization.get("vstring/msg_buy_failed"))
						.show(buyItem.getStage());
			}
		});
	}
}
