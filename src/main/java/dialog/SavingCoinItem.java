/*
 * Shows stored saving coins as a number and a progress bar against the savingCoin target.
 * onAttached opens a SavingCoinDialog that receives the item's close callback. initUI finds the
 * bar by name and sets its maximum, and layoutUI relies on both.
 */
package dialog;

import com.lorrolix.entities.BuyCoinType;
import com.lorrolix.frame.BaseDialog;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.ui.CoinProgressBar;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.dialog.SavingCoinDialog;

public final class SavingCoinItem extends CountDialog {
	public CoinProgressBar progressBar;

	public SavingCoinItem() {
		super(true);
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "mySavingCoinItem");
	}

	@Override
	public final void layoutUI() {
		int savingCoins = this.count = GameDataStore.getInstance().getSavingCoins();
		this.numLabel.setText("" + savingCoins);
		this.progressBar.setProgress(this.count);
		// The add button appears only once savings reach the target: with a target of 1000, 999
		// hides it and 1000 shows it.
		this.addButton.setVisible(this.count >= BuyCoinType.savingCoin.count);
	}

	@Override
	public final void initUI() {
		super.initUI();
		CoinProgressBar bar = (CoinProgressBar) this.findActor("progressBar");
		this.progressBar = bar;
		bar.maxValue = BuyCoinType.savingCoin.count;
		bar.setProgress(0.0F);
	}

	@Override
	public final void onAttached() {
		SoundPlayer.play("common/sound.button.click");
		((BaseDialog) (new SavingCoinDialog()).build(this.getStage())).setCloseCallback(this.onCloseCallback);
	}
}
