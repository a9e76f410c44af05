/*
 * Shows the player's coin total from GameDataStore as a CountDialog row. When onAttached runs, as
 * ItemClickListener does on a click, it plays the click sound and opens a BuyCoinDialog on this
 * item's stage, passing along the item's onCloseCallback. addCoins stores a new total in the
 * settings preferences, and layoutUI then reads it back so count and label match the stored value.
 */
package dialog;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.frame.BaseDialog;
import com.lorrolix.match3.core.utils.GameDataStore;

import app.util.PrefsHelper;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.dialog.BuyCoinDialog;

public final class CoinItem extends CountDialog {
    public CoinItem(boolean z) {
        super(z);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "myCoinItem");
    }

    @Override
    public final void layoutUI() {
        int coins = GameDataStore.getInstance().getCoins();
        this.count = coins;
        this.numLabel.setText("" + coins);
    }

    @Override
    public final void initUI() {
        super.initUI();
        if (!this.showAdd) {
            this.numLabel.moveBy(15.0F, 0.0F);
        }

    }

    @Override
    public final void onAttached() {
        SoundPlayer.play("common/sound.button.click");
        Stage stage = this.getStage();
        BaseDialog dialog = (BaseDialog) (new BuyCoinDialog()).build(stage);
        dialog.setCloseCallback(this.onCloseCallback);
    }

    public final void addCoins(int count) {
        GameDataStore data = GameDataStore.getInstance();
        // The count is added as given, so a negative count spends coins: 120 + (-50) stores 70.
        int coins = data.getCoins() + count;
        Preferences prefs = data.settingsPrefs;
        PrefsHelper.putInt(prefs, "coins", coins, true);
        this.layoutUI();
    }
}
