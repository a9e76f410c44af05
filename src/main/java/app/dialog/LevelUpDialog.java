package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiLoader;

/**
 * 首次过关奖励对话框: shows the coins a first clear earns and adds them to the player's coins
 * (the coin counter on top shows the new total). Closing it runs the close callback.
 */
public final class LevelUpDialog extends BaseAnimDialog {

    public int coins;

    public LevelUpDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/level_up_dialog.xml");
    }

    @Override
    public final void initUI() {
        addPanel(false);
        addContent();
        hidePanels();
        animateIn();
    }

    public final void setCoins(int coins) {
        this.coins = coins;
        ((Label) findActor("coinsLabel")).setText("+" + coins);
        headerPanel.addCoins(coins);
    }
}
