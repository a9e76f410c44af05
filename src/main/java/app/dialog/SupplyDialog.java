package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.board.BoardScreenLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;

/**
 * 步数用完对话框: buy extra moves for 400 coins (onConfirm), or give up (onCancel, also on
 * close). With too few coins the coin shop opens, and this dialog comes back when it closes.
 */
public final class SupplyDialog extends BaseAnimDialog {

	public final BoardScreenLayout runner;
	public Runnable onConfirm;
	public Runnable onCancel;
	public Runnable onClose;
	public boolean loading;

	public SupplyDialog(BoardScreenLayout runner) {
		super(true);
		this.runner = runner;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/supply_dialog.xml");
	}

	@Override
	public final void initUI() {
		addPanel(true);
		addContent();
		animateIn();
		refreshButtons();
	}

	/**
	 * Shows the coins the player has next to the price.
	 */
	public final void refreshButtons() {
		Label coinsLabel = (Label) findActor("coinsLabel");
		coinsLabel.setText(String.valueOf(GameDataStore.getInstance().getCoins()));
		hidePanels();
	}

	@Override
	public final void bindListeners() {
		findActor("buy").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (loading) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				if (GameDataStore.getInstance().getCoins() >= 400) {
					new LotteryRewardTask(SupplyDialog.this).run();
					hide(onConfirm);
				} else {
					animateOut();
					((BuyCoinDialog) new BuyCoinDialog(0).build(getStage()))
							.setCloseCallback(new LotteryDialogRefreshTask(SupplyDialog.this));
				}
			}
		});
		// Closing the dialog gives up, like the cancel button.
		setCloseCallback(new Runnable() {
			@Override
			public void run() {
				if (onCancel != null) {
					onCancel.run();
				}
			}
		});
		findActor("cancel").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				new DialogHideTask(SupplyDialog.this, onCancel).run();
			}
		});
	}
}
